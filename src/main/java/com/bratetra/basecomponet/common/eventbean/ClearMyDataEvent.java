package com.bratetra.basecomponet.common.eventbean;

/** Asks for the user's cached data (favourites, orders) to be dropped. */
public class ClearMyDataEvent {
}
