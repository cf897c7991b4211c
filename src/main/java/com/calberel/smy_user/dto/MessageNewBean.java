package com.calberel.smy_user.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A message, or a message group's row in the message centre (its newest message and unread count).
 * Groups: 0 news, 1 system, 2 offers, 3 orders, 4 interactions, 5 tasks; the item type picks the
 * row layout of a group's list.
 */
public class MessageNewBean implements MultiItemEntity, Serializable {
    private int msg_group_id;
    private int type;
    private String title;
    private String content;
    private String time;
    private String format_date;
    private String no_read_count = "0";
    private String jump_type = "0";
    private String activity_status;

    @Override
    public int getItemType() {
        return type;
    }

    public int getMsg_group_id() {
        return msg_group_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getFormat_date() {
        return format_date;
    }

    public String getNo_read_count() {
        return no_read_count;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getActivity_status() {
        return activity_status;
    }
}
