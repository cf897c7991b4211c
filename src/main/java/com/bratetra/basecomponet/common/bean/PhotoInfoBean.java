package com.bratetra.basecomponet.common.bean;

import java.util.ArrayList;
import java.util.List;

/** A photo taken near a scenic (its date), or a month holding such photos' days. */
public class PhotoInfoBean {
    private long date;
    private boolean check;
    private final List<PhotoInfoBean> days = new ArrayList<>();

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<PhotoInfoBean> getDays() {
        return days;
    }
}
