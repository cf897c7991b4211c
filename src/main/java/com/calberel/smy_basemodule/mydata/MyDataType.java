package com.calberel.smy_basemodule.mydata;

/** The kinds of the user's own data (votes, favourites, follows, orders), as the API names them. */
public class MyDataType {
    public static final String course_order = "course_order";
    public static final String course_favorite = "course_favorite";
    public static final String course_follow = "course_follow";
    public static final String guider_follow = "guider_follow";
    public static final String vod_vote = "vod_vote";
    public static final String vod_favorite = "vod_favorite";
    public static final String topic_vote = "topic_vote";
    public static final String topic_favorite = "topic_favorite";
    public static final String fm_vote = "fm_vote";
    public static final String fm_favorite = "fm_favorite";
}
