package com.bratetra.basecomponet.common.eventbean;

/** Posted on the EventBus when a badge has been stamped. */
public class ClockSuccussEvent {
}
