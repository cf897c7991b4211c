/*
 * Declares the Retrofit endpoints for the tour guide module. Each call returns a Flowable wrapping
 * the shared Response envelope: the guide home data, a paged article list, or a course list that
 * is sorted, filtered by category and type, and paged.
 */
package com.calberel.smy_guide.webservice

import com.calberel.smy_comlibrary.http.bean.Response
import com.calberel.smy_guide.bean.AllCourseBean
import com.calberel.smy_guide.bean.AllTradeInfoBean
import com.calberel.smy_guide.bean.TourGuideData
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface TourGuideWebService {

    @GET("tour/index")
    fun getTourGuideData(): Flowable<Response<TourGuideData>>

    @GET("tour/article")
    fun getAllTradeData(@Query("page") page: Int): Flowable<Response<AllTradeInfoBean>>

    /**
     * All five arguments are sent as query parameters; page and page_size go out exactly as
     * passed.
     */
    @GET("tour/course")
    fun getAllCourseData(
        @Query("sort_type") sortBy: String,
        @Query("cate_id") cate_id: String,
        @Query("page") currentPage: Int,
        @Query("page_size") pageSize: Int,
        @Query("course_type") courseType: Int
    ): Flowable<Response<AllCourseBean>>
}
