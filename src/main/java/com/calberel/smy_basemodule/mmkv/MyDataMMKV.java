/*
 * Provides the one shared store for the user's own data and re-exports the MyDataType names as its
 * keys. Code that saves or reads these lists therefore uses the same strings as the API.
 */
package com.calberel.smy_basemodule.mmkv;

import com.bratetra.basecomponet.mmkv.BaseMMKV;
import com.calberel.smy_basemodule.mydata.MyDataType;

/**
 * The user's own data as last fetched (one list per MyDataType, under its name) and details kept
 * for offline use.
 */
public class MyDataMMKV extends BaseMMKV {
    /**
     * Each key is the matching MyDataType string; course_order has no key here.
     */
    public static final String course_favorite = MyDataType.course_favorite;
    public static final String course_follow = MyDataType.course_follow;
    public static final String guider_follow = MyDataType.guider_follow;
    public static final String vod_vote = MyDataType.vod_vote;
    public static final String vod_favorite = MyDataType.vod_favorite;
    public static final String topic_vote = MyDataType.topic_vote;
    public static final String topic_favorite = MyDataType.topic_favorite;
    public static final String fm_vote = MyDataType.fm_vote;
    public static final String fm_favorite = MyDataType.fm_favorite;
    /**
     * Built once with the class; get() hands out this instance.
     */
    private static final MyDataMMKV INSTANCE = new MyDataMMKV();

    private MyDataMMKV() {
        super("mydata_mmkv");
    }

    public static MyDataMMKV get() {
        return INSTANCE;
    }
}
