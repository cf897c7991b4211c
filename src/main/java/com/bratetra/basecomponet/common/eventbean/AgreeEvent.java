package com.bratetra.basecomponet.common.eventbean;

/** Posted when the user accepts the privacy policy. */
public class AgreeEvent {
}
