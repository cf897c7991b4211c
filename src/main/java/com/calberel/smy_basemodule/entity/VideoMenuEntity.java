/*
 * Holds the video categories as Menu_list entries, the same type CourseMenuEntity uses for course
 * filters.
 */
package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.Menu_list;

import java.io.Serializable;
import java.util.List;

/** The video categories. */
public class VideoMenuEntity implements Serializable {
    public List<Menu_list> cate_list;
}
