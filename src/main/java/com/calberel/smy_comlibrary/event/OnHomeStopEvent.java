package com.calberel.smy_comlibrary.event;

/** Posted when the home tab stops. */
public class OnHomeStopEvent {
}
