package com.calberel.smy_basemodule.base.webservice;

import com.bratetra.basecomponet.common.bean.AdResponse;
import com.calberel.smy_basemodule.dto.APPH5Dto;
import com.calberel.smy_basemodule.ui.activity.SearchCountryActivity;
import com.calberel.smy_comlibrary.http.bean.Response;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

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
}
