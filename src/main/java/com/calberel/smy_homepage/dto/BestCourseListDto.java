package com.calberel.smy_homepage.dto;

import java.io.Serializable;

/** A selected course topic of the home page. */
public class BestCourseListDto implements Serializable {
    public String id;
    public String title;
    public String img_url;
}
