package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A section of a course's catalogue and its chapters. */
public class CourseBean implements Serializable {
    public String title;
    public List<ChapterBean> chapter;
}
