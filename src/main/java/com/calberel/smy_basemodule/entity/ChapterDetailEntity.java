package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.ChapterBean;
import com.bratetra.basecomponet.common.bean.HotCourseBean;

import java.io.Serializable;

/** A course chapter and the course it belongs to. */
public class ChapterDetailEntity implements Serializable {
    public HotCourseBean album_detail;
    public ChapterBean audio_detail;
}
