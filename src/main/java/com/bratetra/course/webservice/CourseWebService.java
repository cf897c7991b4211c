/*
 * Declares a Retrofit service for course data. Each method maps one HTTP GET to a relative path
 * under the client's base URL and returns a Flowable that emits the server's Response wrapper
 * around a typed entity. Path segments are filled from @Path, single query values from @Query, and
 * getCourseList's free-form filters from @QueryMap. The five rank methods share one endpoint and
 * differ only in the entity type the body is parsed into.
 */
package com.bratetra.course.webservice;

import com.calberel.smy_basemodule.entity.ChapterDetailEntity;
import com.calberel.smy_basemodule.entity.CourseDetailEntity;
import com.calberel.smy_basemodule.entity.CourseListEntity;
import com.calberel.smy_basemodule.entity.CourseMenuEntity;
import com.calberel.smy_basemodule.entity.RankAuthorListEntity;
import com.calberel.smy_basemodule.entity.RankClockListEntity;
import com.calberel.smy_basemodule.entity.RankCourseListEntity;
import com.calberel.smy_basemodule.entity.RankFmListEntity;
import com.calberel.smy_basemodule.entity.RankVideoListEntity;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.bratetra.basecomponet.common.bean.GuiderInfoBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CourseWebService {

    /**
     * 获取课程列表
     * @param map
     * @return
     */
    @GET("course/search")
    Flowable<Response<CourseListEntity>> getCourseList(@QueryMap Map<String,Object> map);

    /**
     * 获取课程筛选条件
     * @return
     */
    @GET("course/menu_filter")
    Flowable<Response<CourseMenuEntity>> getCourseMenu();

    /**
     * 获取课程详情
     * @return
     */
    @GET("course/course_detail/{id}")
    Flowable<Response<CourseDetailEntity>> getCourseDetail(@Path("id") String id);

    /**
     * 获取课程详情（路径后缀 /1）
     * @return
     */
    @GET("course/course_detail/{id}/1")
    Flowable<Response<CourseDetailEntity>> getGuideCourseDetail(@Path("id") String id);

    /**
     * 课程目录详情
     * @return
     */
    @GET("course_audio/get_audio_detail")
    Flowable<Response<ChapterDetailEntity>> getChapterDetail(@Query("audio_id") String audio_id, @Query("album_id") String album_id);

    /**
     * 获取老师介绍
     * @param id
     * @return
     */
    @GET("explain/guider_info/{id}")
    Flowable<Response<GuiderInfoBean>> getTeacherDetail(@Path("id") String id);

    String rank_url = "hot_list/detail";

    /**
     * 各模块的排行榜，共用 rank_url
     */
    @GET(rank_url)
    Flowable<Response<RankVideoListEntity>> getVideoRankList(@Query("id")String id);
    @GET(rank_url)
    Flowable<Response<RankFmListEntity>> getFmRankList(@Query("id")String id);
    @GET(rank_url)
    Flowable<Response<RankAuthorListEntity>> getAuthorRankList(@Query("id")String id);
    @GET(rank_url)
    Flowable<Response<RankClockListEntity>> getClockRankList(@Query("id")String id);
    @GET(rank_url)
    Flowable<Response<RankCourseListEntity>> getCourseRankList(@Query("id")String id);

}
