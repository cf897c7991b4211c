package com.bratetra.basecomponet.common.eventbean;

/** Posted on the EventBus when the user's passport has been activated. */
public class ActivatePassEvent {
}
