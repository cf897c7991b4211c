package com.bratetra.basecomponet.common.eventbean;

/** Posted on the EventBus: the AR package of this venue should be downloaded. */
public class AutoDownExhibitEvent {
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
