package com.bratetra.video.webservice;

import com.bratetra.basecomponet.common.bean.VideoListEntity;
import com.calberel.smy_basemodule.entity.TopicDetailEntity;
import com.calberel.smy_basemodule.entity.VideoDetailEntity;
import com.calberel.smy_basemodule.entity.VideoMenuEntity;
import com.calberel.smy_basemodule.entity.VideoTopicListEntity;
import com.calberel.smy_comlibrary.http.bean.Response;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the video and topic screens.
 */
public interface VideoWebService {

    /** 视频分类 */
    @GET("video/menu")
    Flowable<Response<VideoMenuEntity>> getVideoMenu();

    /** 视频列表：cate_id, page, page_size */
    @GET("video/search")
    Flowable<Response<VideoListEntity>> getVideoList(@QueryMap Map<String, Object> map);

    /** 视频详情 */
    @GET("video/detail")
    Flowable<Response<VideoDetailEntity>> getVideoDetail(@Query("play_id") String play_id);

    /** 视频点赞（再点一次取消） */
    @FormUrlEncoded
    @POST("video/vote")
    Flowable<Response<String>> setVoteAdd(@Field("obj_id") String objId);

    /** 专题点赞（再点一次取消） */
    @FormUrlEncoded
    @POST("topic/vote")
    Flowable<Response<String>> setVoteAdd_Topic(@Field("obj_id") String objId);

    /** 专题列表：page, page_size */
    @GET("topic/list")
    Flowable<Response<VideoTopicListEntity>> getTopicList(@QueryMap Map<String, Object> map);

    /** 首页专题列表：page, page_size */
    @GET("topic/home_list")
    Flowable<Response<VideoTopicListEntity>> getHomeTopicList(@QueryMap Map<String, Object> map);

    /** 博物馆专题列表：tag_id, type (0 全部), page, page_size */
    @GET("topic/museum_list")
    Flowable<Response<VideoTopicListEntity>> getMuseumTopicList(@QueryMap Map<String, Object> map);

    /** 专题详情 */
    @GET("topic/detail")
    Flowable<Response<TopicDetailEntity>> getTopicDetail(@Query("topic_id") String topicId);
}
