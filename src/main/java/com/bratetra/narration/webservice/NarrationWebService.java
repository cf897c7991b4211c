package com.bratetra.narration.webservice;

import com.bratetra.narration.bean.ClockNumBean;
import com.calberel.smy_basemodule.entity.ScenicClockEntity;
import com.calberel.smy_comlibrary.http.bean.Response;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Retrofit interface of the narration screens (passport). */
public interface NarrationWebService {

    /** 启动护照的人数 */
    @GET("clock/num")
    Flowable<Response<ClockNumBean>> getClockNum();

    /** 打卡：景区的一枚徽章，打卡日期 clock_time (yyyy-MM-dd) */
    @FormUrlEncoded
    @POST("clock/scenic_clock")
    Flowable<Response<ScenicClockEntity>> scenicClock(@Field("scenic_id") String scenicId, @Field("badge_id") String badgeId,
                                                      @Field("clock_time") String clockTime);
}
