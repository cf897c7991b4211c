package com.bratetra.narration.webservice;

import com.bratetra.narration.bean.ClockNumBean;
import com.calberel.smy_comlibrary.http.bean.Response;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/** Retrofit interface of the narration screens (passport). */
public interface NarrationWebService {

    /** 启动护照的人数 */
    @GET("clock/num")
    Flowable<Response<ClockNumBean>> getClockNum();
}
