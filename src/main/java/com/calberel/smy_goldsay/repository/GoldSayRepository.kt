/*
 * Exposes the gold tour data as a Flowable of Resource built by SimpleNetBoundResource. The
 * subclass here overrides only fetchFromNet, which calls the web service.
 */
package com.calberel.smy_goldsay.repository

import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource
import com.calberel.smy_goldsay.api.GoldSayWebService
import com.calberel.smy_goldsay.bean.GoldTourBean
import io.reactivex.Flowable

class GoldSayRepository(var webService: GoldSayWebService) {
    fun getGoldTourBean():Flowable<Resource<GoldTourBean>> {
        return object : SimpleNetBoundResource<GoldTourBean>(){
            override fun fetchFromNet(): Flowable<GoldTourBean> {
                // RxHelper.handleResponse turns the Response stream into the GoldTourBean stream
                // that the return type requires.
                return webService.getGoldTourBean().compose(RxHelper::handleResponse)
            }
        }.flowable

    }
}
