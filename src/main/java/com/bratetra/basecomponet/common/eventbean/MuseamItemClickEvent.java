package com.bratetra.basecomponet.common.eventbean;

import com.bratetra.basecomponet.common.bean.MuseumBean;

/** Posted on the EventBus: a venue was picked, from the AR list (index 1) or a code/picture list (2). */
public class MuseamItemClickEvent {
    private final int index;
    private final MuseumBean bean;

    public MuseamItemClickEvent(int index, MuseumBean bean) {
        this.index = index;
        this.bean = bean;
    }

    public int getIndex() { return index; }
    public MuseumBean getBean() { return bean; }
}
