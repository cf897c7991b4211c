package com.bratetra.basecomponet.common.eventbean;

/** A locked narration point was tapped: its page offers the purchase. */
public class LockSpotClickEvent {
}
