package com.bratetra.basecomponet.common.eventbean;

/** A city was chosen (or located): its id and name. */
public class DestinationSelectEvent {
    public String city_id;
    public String name;

    public DestinationSelectEvent(String city_id, String name) {
        this.city_id = city_id;
        this.name = name;
    }
}
