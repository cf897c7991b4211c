/*
 * Carries a tapped gallery cell's BaoBean together with two ints, type and from, each set through
 * its own setter; unset fields stay zero or null.
 */
package com.calberel.smy_homepage.request;

import com.bratetra.basecomponet.common.bean.BaoBean;

/** Posted on the default EventBus when a gallery cell is tapped. */
public class BaoGridItemClickEvent {
    private int type;
    private BaoBean baoBean;
    private int from;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BaoBean getBaoBean() {
        return baoBean;
    }

    public void setBaoBean(BaoBean baoBean) {
        this.baoBean = baoBean;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
