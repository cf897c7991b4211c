/*
 * Declares the FM endpoints as Retrofit methods: the filter menu, the album or programme search,
 * album and programme details, comments and likes, the programme vote, and the culture and scenic
 * story lists. Each call returns a Flowable of the shared Response wrapper, so nothing is sent
 * until something subscribes. Paths are relative to the base URL of whichever Retrofit instance
 * creates the interface. Parameters travel in three ways: as query strings, as a path segment for
 * the album id, or as a form body for the vote and a request body for the comment like.
 */
package com.bratetra.fmmodule.webservice;

import com.bratetra.basecomponet.common.bean.FmAlbumItemBean;
import com.bratetra.fmmodule.dto.FmDto;
import com.bratetra.fmmodule.dto.FmFlDto;
import com.calberel.smy_basemodule.dto.CommentDto;
import com.calberel.smy_basemodule.dto.FmProgramDto;
import com.calberel.smy_basemodule.entity.CommentRequest;
import com.calberel.smy_comlibrary.http.bean.Response;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the FM screens.
 */
public interface FmWebService {

    /** FM 分类筛选菜单 */
    @GET("fm/menu")
    Flowable<Response<FmFlDto>> getHomeFmFl();

    /** 专辑 / 节目列表：city_id, country_id, sort, pcid, scid, type (1 专辑, 2 节目), page, page_size */
    @GET("fm/search")
    Flowable<Response<FmDto>> getFmList(@QueryMap Map<String, Object> map);

    /** 专辑详情 */
    @GET("fm/album_detail/{id}")
    Flowable<Response<FmAlbumItemBean>> getAlbumDetail(@Path("id") int id);

    /** 节目详情 */
    @GET("fm/audio_detail")
    Flowable<Response<FmProgramDto>> getAudioDetail(@Query("audio_id") int audio_id, @Query("album_id") int album_id);

    /**
     * Each map entry becomes one query parameter; the keys the server expects are not fixed by
     * this signature.
     */
    @GET("comment/list")
    Flowable<Response<CommentDto>> getCommentList(@QueryMap Map<String, Object> map);

    /**
     * The CommentRequest is sent as the request body, encoded by the converter the Retrofit
     * instance was built with.
     */
    @POST("comment/like")
    Flowable<Response<String>> setCommentLike(@Body CommentRequest request);

    /** 节目点赞：type_id (1 赞, 2 取消), obj_type_id, obj_id, uid */
    @FormUrlEncoded
    @POST("fm/vote")
    Flowable<Response<String>> setVoteAdd(@FieldMap Map<String, Object> map);

    /** 文化锦囊列表：city_id, page, page_size */
    @GET("fm/culture_list")
    Flowable<Response<FmDto>> culture_list(@QueryMap Map<String, Object> map);

    /** 景区故事列表 */
    @GET("fm/story_list")
    Flowable<Response<FmDto>> story_list(@Query("scenic_id") String scenic_id, @Query("page") int page, @Query("page_size") int page_size);
}
