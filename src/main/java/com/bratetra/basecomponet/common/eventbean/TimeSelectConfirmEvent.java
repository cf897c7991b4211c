package com.bratetra.basecomponet.common.eventbean;

import com.bratetra.basecomponet.common.bean.PhotoInfoBean;

/** The photo-date picker was confirmed with that day. */
public class TimeSelectConfirmEvent {
    private final PhotoInfoBean bean;

    public TimeSelectConfirmEvent(PhotoInfoBean bean) {
        this.bean = bean;
    }

    public PhotoInfoBean getBean() {
        return bean;
    }
}
