package com.calberel.smy_basemodule.dto;

import com.calberel.smy_basemodule.entity.CommentBean;

import java.io.Serializable;
import java.util.List;

/** The comments on one object (a course, video, topic or FM programme). */
public class CommentDto implements Serializable {
    public List<CommentBean> comment;

    public List<CommentBean> getComment() {
        return comment;
    }
}
