package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.CourseBean;
import com.bratetra.basecomponet.common.bean.CourseDetailBean;
import com.bratetra.basecomponet.common.bean.HotCourseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A course: its detail, its catalogue and the courses recommended with it. */
public class CourseDetailEntity implements Serializable {
    public CourseDetailBean detail_info;
    public ArrayList<CourseBean> detail_course_list;
    public List<HotCourseBean> course_list_recommend;
}
