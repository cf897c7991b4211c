/*
 * Wraps each TourGuideWebService call in a new SimpleNetBoundResource. Its fetchFromNet pipes the
 * service's stream through RxHelper.handleResponse, and the method returns that resource's
 * flowable. Nothing is cached here, so each method call returns a new resource.
 */
package com.calberel.smy_guide.repository

import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource
import com.calberel.smy_guide.bean.AllCourseBean
import com.calberel.smy_guide.bean.AllTradeInfoBean
import com.calberel.smy_guide.bean.TourGuideData
import com.calberel.smy_guide.webservice.TourGuideWebService
import io.reactivex.Flowable

/**
 * Thin layer over TourGuideWebService: each call as a Flowable of Resource.
 */
class TourGuideRepository(private val webService: TourGuideWebService) {

    fun getTourGuideData(): Flowable<Resource<TourGuideData>> =
        object : SimpleNetBoundResource<TourGuideData>() {
            override fun fetchFromNet(): Flowable<TourGuideData> =
                webService.getTourGuideData().compose(RxHelper::handleResponse)
        }.flowable

    /**
     * The caller owns paging; page is passed through unchanged.
     */
    fun getAllTradeData(page: Int): Flowable<Resource<AllTradeInfoBean>> =
        object : SimpleNetBoundResource<AllTradeInfoBean>() {
            override fun fetchFromNet(): Flowable<AllTradeInfoBean> =
                webService.getAllTradeData(page).compose(RxHelper::handleResponse)
        }.flowable

    /**
     * All five filters go straight to the service; AllCourseActivity sends "0" for both sort and
     * category.
     */
    fun getAllCourseData(sortType: String, cateId: String, page: Int, pageSize: Int, courseType: Int): Flowable<Resource<AllCourseBean>> =
        object : SimpleNetBoundResource<AllCourseBean>() {
            override fun fetchFromNet(): Flowable<AllCourseBean> =
                webService.getAllCourseData(sortType, cateId, page, pageSize, courseType).compose(RxHelper::handleResponse)
        }.flowable
}
