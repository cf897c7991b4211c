package com.bratetra.basecomponet.common.eventbean;

/** Posted on the EventBus: help was asked for on the capture screen. */
public class HelpClickEvent {
}
