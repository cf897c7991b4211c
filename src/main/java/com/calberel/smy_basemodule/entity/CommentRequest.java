package com.calberel.smy_basemodule.entity;

/** The body of a comment like. */
public class CommentRequest {
    public final String comment_id;

    public CommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
