package com.bratetra.basecomponet.common.eventbean;

import com.bratetra.basecomponet.common.bean.MuseumBean;

/** Posted on the EventBus: the user asked to delete this venue's offline AR package. */
public class DeleteExhibitEvent {
    private final MuseumBean bean;

    public DeleteExhibitEvent(MuseumBean bean) { this.bean = bean; }

    public MuseumBean getBean() { return bean; }
}
