package com.bratetra.basecomponet.common.eventbean;

/** Asks the settings screens to close. */
public class ExitEvent {
}
