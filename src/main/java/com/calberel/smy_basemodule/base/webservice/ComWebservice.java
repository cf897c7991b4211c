package com.calberel.smy_basemodule.base.webservice;

import com.bratetra.basecomponet.common.bean.AdResponse;
import com.calberel.smy_basemodule.dto.APPH5Dto;
import com.calberel.smy_basemodule.ui.activity.SearchCountryActivity;
import com.calberel.smy_comlibrary.http.bean.Response;

import com.calberel.smy_basemodule.dto.CommentDto;
import com.calberel.smy_basemodule.entity.MyDataEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Endpoints shared by all modules.
 */
public interface ComWebservice {

    /** 启动页广告 */
    @GET("advertise/boot_index")
    Flowable<AdResponse> getAdvertiseDetail();

    /** 应用配置：H5 地址与首页标题 */
    @GET("app/config")
    Flowable<Response<APPH5Dto>> getAppH5Config();

    /** 搜索景区、国家 */
    @GET("search/scenic")
    Flowable<Response<List<SearchCountryActivity.Result>>> searchScenic(@Query("keyword") String keyword);

    /** 评论列表：relation_id, type */
    @GET("comment/list")
    Flowable<Response<CommentDto>> getCommentList(@QueryMap Map<String, Object> map);

    /** 发表评论：relation_id, type, content, score, comment_id, imgs */
    @FormUrlEncoded
    @POST("comment/add")
    Flowable<Response<String>> addComment(@FieldMap Map<String, Object> map);

    /** 评论点赞 */
    @FormUrlEncoded
    @POST("comment/like")
    Flowable<Response<String>> setCommentLike(@Field("comment_id") String commentId);

    /** 上传图片（base64），回传图片地址 */
    @FormUrlEncoded
    @POST("upload/image")
    Flowable<Response<String>> uploadImage(@Field("image") String base64);

    /** 我的数据：一种 MyDataType 的列表 */
    @GET("user/my_data")
    Flowable<Response<MyDataEntity>> getMyData(@Query("type") String type);

    /** 收藏 / 取消收藏：obj_id, type, state (1 收藏, 2 取消) */
    @FormUrlEncoded
    @POST("collect/set")
    Flowable<Response<String>> setCollection(@FieldMap Map<String, Object> map);

    /** 关注：id, type */
    @FormUrlEncoded
    @POST("follow/add")
    Flowable<Response<String>> addFavorite(@FieldMap Map<String, Object> map);

    /** 取消关注：id, type */
    @FormUrlEncoded
    @POST("follow/cancel")
    Flowable<Response<String>> cancelFavorite(@FieldMap Map<String, Object> map);

    /** 点赞：type_id (1 赞, 2 取消), obj_type_id, obj_id */
    @FormUrlEncoded
    @POST("vote/add")
    Flowable<Response<String>> setVoteAdd(@FieldMap Map<String, Object> map);

    /** 课程学习进度：course_id, schedule (%), seconds */
    @FormUrlEncoded
    @POST("course/save_progress")
    Flowable<Response<String>> saveCourseProgress(@FieldMap Map<String, Object> map);
}
