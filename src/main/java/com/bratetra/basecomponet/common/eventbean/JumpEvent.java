package com.bratetra.basecomponet.common.eventbean;

/** Posted after a sign-in, for screens waiting to go on. */
public class JumpEvent {
}
