package com.bratetra.basecomponet.common.eventbean;

/** A tab of the main screen was tapped: pages opened over it close. */
public class TabClickEvent {
}
