package com.bratetra.basecomponet.common.eventbean;

/** Posted when the user has signed in. */
public class LoginEvent {
}
