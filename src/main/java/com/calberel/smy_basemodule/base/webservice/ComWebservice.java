package com.calberel.smy_basemodule.base.webservice;

import com.bratetra.basecomponet.common.bean.AdResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * Endpoints shared by all modules.
 */
public interface ComWebservice {

    /** 启动页广告 */
    @GET("advertise/boot_index")
    Flowable<AdResponse> getAdvertiseDetail();
}
