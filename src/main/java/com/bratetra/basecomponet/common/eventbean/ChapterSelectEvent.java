package com.bratetra.basecomponet.common.eventbean;

/** A course chapter was chosen: by a tap on the list, or by the player going on to the next. */
public class ChapterSelectEvent {
    public String id;
    public boolean isFromClick;
}
