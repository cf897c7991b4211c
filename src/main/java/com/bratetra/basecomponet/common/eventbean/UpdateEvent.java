package com.bratetra.basecomponet.common.eventbean;

/** Asks the screens showing data of this type to reload it. */
public class UpdateEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
