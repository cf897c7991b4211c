package com.bratetra.basecomponet.common.eventbean;

/** How far the photo scan got: current of total photos looked at. */
public class ScanPhotoPercentEvent {
    private final int current;
    private final int total;

    public ScanPhotoPercentEvent(int current, int total) {
        this.current = current;
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }
}
