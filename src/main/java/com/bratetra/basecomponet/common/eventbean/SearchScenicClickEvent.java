package com.bratetra.basecomponet.common.eventbean;

import com.bratetra.basecomponet.common.bean.BroadCastPointBean;

/** A narration point was picked in the AI screen's scenic search. */
public class SearchScenicClickEvent {
    private BroadCastPointBean broadCastPointBean;

    public void setBroadCastPointBean(BroadCastPointBean broadCastPointBean) {
        this.broadCastPointBean = broadCastPointBean;
    }
}
