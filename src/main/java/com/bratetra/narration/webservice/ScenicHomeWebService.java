package com.bratetra.narration.webservice;

import com.calberel.smy_basemodule.entity.ScenicHomeEntity;
import com.calberel.smy_comlibrary.http.bean.Response;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Retrofit interface of a scenic spot's home page. */
public interface ScenicHomeWebService {

    /** 景区首页：景区、讲解、课程、宝、博文、展览、故事、周边、金牌说、讲解点，及是否已购门票 */
    @GET("scenic/home")
    Flowable<Response<ScenicHomeEntity>> getScenicHome(@Query("id") String id);
}
