/*
 * Retrofit service for the gold tour endpoint; the GET result is wrapped in a Response and emitted
 * as a Flowable.
 */
package com.calberel.smy_goldsay.api

import com.calberel.smy_comlibrary.http.bean.Response
import com.calberel.smy_goldsay.bean.GoldTourBean
import io.reactivex.Flowable
import retrofit2.http.GET

interface GoldSayWebService {
    @GET("gold_tour/index")
    fun getGoldTourBean():Flowable<Response<GoldTourBean>>
}
