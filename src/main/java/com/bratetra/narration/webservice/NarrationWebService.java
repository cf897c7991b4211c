package com.bratetra.narration.webservice;

import com.calberel.smy_basemodule.entity.ClockHomeEntity;
import com.calberel.smy_basemodule.entity.ClockScenicListEntity;
import retrofit2.http.Query;
import com.bratetra.narration.bean.ClockNumBean;
import com.calberel.smy_comlibrary.http.bean.Response;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/** Retrofit interface of the narration screens (passport). */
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
}
