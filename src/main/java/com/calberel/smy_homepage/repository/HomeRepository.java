/*
 * Wraps each HomeWebService call in a SimpleNetBoundResource, so callers get a Flowable of
 * Resource instead of raw Response envelopes. Every public method hands its Retrofit Flowable to
 * fetch, which runs it through RxHelper.handleResponse when the resource asks for network data.
 */
package com.calberel.smy_homepage.repository;

import androidx.annotation.NonNull;

import com.bratetra.basecomponet.common.bean.AdvertisementBean;
import com.calberel.smy_basemodule.entity.HomeExhibitionDto;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.calberel.smy_homepage.dto.HomeRecommendScenicDto;
import com.calberel.smy_homepage.dto.RecommendDto;
import com.calberel.smy_homepage.dto.RecommendWaterDto;
import com.calberel.smy_homepage.webservice.HomeWebService;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Thin layer over HomeWebService: each call as a Flowable of Resource.
 */
public class HomeRepository {
    private final HomeWebService mWebService;

    public HomeRepository(HomeWebService webService) {
        mWebService = webService;
    }

    /**
     * Shared by all five calls: handleResponse turns the Response<T> stream into a T stream, and
     * getFlowable supplies that data as Resource<T>.
     */
    private static <T> Flowable<Resource<T>> fetch(Flowable<Response<T>> call) {
        return new SimpleNetBoundResource<T>() {
            @NonNull
            @Override
            protected Flowable<T> fetchFromNet() {
                return call.compose(RxHelper::handleResponse);
            }
        }.getFlowable();
    }

    public Flowable<Resource<RecommendDto>> getHomeRecommend() {
        return fetch(mWebService.getHomeRecommend());
    }

    /**
     * page and pageSize go straight to the service without any checks.
     */
    public Flowable<Resource<RecommendWaterDto>> getHomeRecommendWater(int page, int pageSize) {
        return fetch(mWebService.getHomeRecommendWater(page, pageSize));
    }

    public Flowable<Resource<HomeRecommendScenicDto>> getHomeRecommendScenic(String key) {
        return fetch(mWebService.getHomeRecommendScenic(key));
    }

    public Flowable<Resource<HomeExhibitionDto>> getHomeRecommendexhibition(String type) {
        return fetch(mWebService.getHomeRecommendexhibition(type));
    }

    public Flowable<Resource<List<AdvertisementBean>>> positionAdvertisement() {
        return fetch(mWebService.positionAdvertisement());
    }
}
