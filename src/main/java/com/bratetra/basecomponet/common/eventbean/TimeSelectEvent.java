package com.bratetra.basecomponet.common.eventbean;

import com.bratetra.basecomponet.common.bean.PhotoInfoBean;

/** A day chip of the photo-date picker was tapped. */
public class TimeSelectEvent {
    private PhotoInfoBean bean;

    public PhotoInfoBean getBean() {
        return bean;
    }

    public void setBean(PhotoInfoBean bean) {
        this.bean = bean;
    }
}
