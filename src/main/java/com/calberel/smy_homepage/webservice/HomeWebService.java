package com.calberel.smy_homepage.webservice;

import com.bratetra.basecomponet.common.bean.AdvertisementBean;
import com.calberel.smy_basemodule.entity.HomeExhibitionDto;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.calberel.smy_homepage.dto.HomeRecommendScenicDto;
import com.calberel.smy_homepage.dto.RecommendDto;
import com.calberel.smy_homepage.dto.RecommendWaterDto;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface of the home module.
 */
public interface HomeWebService {

    /** 推荐页 */
    @GET("home/recommend")
    Flowable<Response<RecommendDto>> getHomeRecommend();

    /** 推荐页瀑布流 */
    @GET("home/recommend_water")
    Flowable<Response<RecommendWaterDto>> getHomeRecommendWater(@Query("page") int page, @Query("page_size") int pageSize);

    /** 每周推荐讲解（按地区 key） */
    @GET("home/recommend_scenic")
    Flowable<Response<HomeRecommendScenicDto>> getHomeRecommendScenic(@Query("key") String key);

    /** 展览（按展览类型） */
    @GET("home/recommend_exhibition")
    Flowable<Response<HomeExhibitionDto>> getHomeRecommendexhibition(@Query("type") String type);

    /** 各位置广告 */
    @GET("advertise/position")
    Flowable<Response<List<AdvertisementBean>>> positionAdvertisement();

    /** 书画列表（书画馆） */
    @GET("painting/list")
    Flowable<Response<List<com.bratetra.basecomponet.common.bean.BaoBean>>> paintings();
}
