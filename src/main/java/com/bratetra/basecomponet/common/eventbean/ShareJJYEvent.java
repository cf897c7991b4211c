package com.bratetra.basecomponet.common.eventbean;

/** The narrator's share sheet asked to share one of the narrator's narrations. */
public class ShareJJYEvent {
}
