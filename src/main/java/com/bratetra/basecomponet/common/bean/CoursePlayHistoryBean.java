package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** The course chapter played last: chapter id, course name and id, when. */
public class CoursePlayHistoryBean implements Serializable {
    public String id;
    public String name;
    public long timeStamp;
    public String album_id;
}
