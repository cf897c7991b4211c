/*
 * Wraps one page of HotCourseBean items; items has no default, so it stays null until set.
 */
package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.HotCourseBean;

import java.io.Serializable;
import java.util.List;

/** A page of courses. */
public class CourseListEntity implements Serializable {
    public List<HotCourseBean> items;
}
