package com.bratetra.basecomponet.common.eventbean;

/** Posted when the user declines the privacy policy; from tells which screen asked. */
public class DisagreeEvent {
    private int from;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
