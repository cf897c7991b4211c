package com.bratetra.basecomponet.common.eventbean;

/** Posted on the EventBus: the guide goes on after a result (the code box is cleared). */
public class ContinueGuideEvent {
}
