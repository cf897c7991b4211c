package com.bratetra.narration.webservice;

import com.calberel.smy_basemodule.entity.ClockHomeEntity;
import com.calberel.smy_basemodule.entity.ClockScenicListEntity;
import com.bratetra.narration.bean.ClockNumBean;
import com.calberel.smy_basemodule.entity.ScenicClockEntity;
import com.calberel.smy_basemodule.entity.ScenicHomeEntity;
import com.calberel.smy_comlibrary.http.bean.Response;

import com.calberel.smy_basemodule.dto.UploadImage;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/** Retrofit interface of the narration screens (passport, stamps, explain-point pictures, scenic home). */
public interface NarrationWebService {

    /** 启动护照的人数 */
    @GET("clock/num")
    Flowable<Response<ClockNumBean>> getClockNum();

    /** 护照首页：用户、排行、热门、景点类型 */
    @GET("clock/home")
    Flowable<Response<ClockHomeEntity>> getClockHome(@Query("uid") String uid);

    /** 护照首页的景点列表，按城市和类型分页 */
    @GET("clock/scenic_list")
    Flowable<Response<ClockScenicListEntity>> getHomeClockScenicPaging(@Query("city_id") String cityId, @Query("type") String type,
                                                                       @Query("page") int page, @Query("page_size") int pageSize);
    /** 上传一张图片 (type 4: 讲解点图片) */
    @Multipart
    @POST("upload/image")
    Flowable<Response<List<UploadImage>>> uploadImage(@Query("type") int type, @Part MultipartBody.Part file);

    /** 提交讲解点图片: scenic_id, bpoi_id, img_urls, content */
    @POST("scenic/picture/commit")
    Flowable<Response<Object>> commitScenicPicture(@Body Map<String, Object> body);

    /** 打卡：景区的一枚徽章，打卡日期 clock_time (yyyy-MM-dd) */
    @FormUrlEncoded
    @POST("clock/scenic_clock")
    Flowable<Response<ScenicClockEntity>> scenicClock(@Field("scenic_id") String scenicId, @Field("badge_id") String badgeId,
                                                      @Field("clock_time") String clockTime);

    /** 景区首页：景区、讲解、课程、宝、博文、展览、故事、周边、金牌说、讲解点，及是否已购门票 */
    @GET("scenic/home")
    Flowable<Response<ScenicHomeEntity>> getScenicHome(@Query("id") String id);
}
