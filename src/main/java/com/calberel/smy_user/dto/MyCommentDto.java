package com.calberel.smy_user.dto;

import com.calberel.smy_basemodule.dto.TypeListBean;
import com.calberel.smy_basemodule.entity.CommentBean;

import java.util.List;

/** A page of the user's own comments of one kind, with the kinds there are. */
public class MyCommentDto {
    public List<TypeListBean> type_list;
    public List<CommentBean> comment;
    public Pagination pagination;

    public static class Pagination {
        public int page;
        public int size;
    }
}
