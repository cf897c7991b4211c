package com.calberel.smy_comlibrary.event;

/**
 * A numbered message between screens: 10011 scroll to top, 10012 list at its scroll boundary,
 * 10013 home page selected.
 */
public class MessageEvent {
    private final int eventId;
    private String name;
    private boolean flag;
    /** What the message carries (40003: the Coupon chosen elsewhere for the payment screen). */
    public Object object;

    public MessageEvent(int eventId) {
        this.eventId = eventId;
    }

    public MessageEvent(int eventId, String name) {
        this.eventId = eventId;
        this.name = name;
    }

    public MessageEvent(int eventId, boolean flag, String name) {
        this.eventId = eventId;
        this.flag = flag;
        this.name = name;
    }

    public int getEventId() {
        return eventId;
    }
}
