package com.bratetra.basecomponet.common.eventbean;

import com.bratetra.basecomponet.common.bean.ChapterBean;

/** The intro of a course chapter was asked for. */
public class ChapterIntroClickEvent {
    public ChapterBean chapterBean;

    public ChapterIntroClickEvent(ChapterBean chapterBean) {
        this.chapterBean = chapterBean;
    }
}
