/*
 * setiAdDetail should be called before getAdvertiseDetail. The listener is only read when the
 * answer arrives, so a listener set in between still receives it. If no listener is set, the
 * answer is dropped silently.
 */
package com.calberel.smy_basemodule.manager;

import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.bratetra.basecomponet.common.bean.AdResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.XLog;

import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the splash ad config in the background and hands it to the listener.
 */
public class AdvertiseManager {

    public interface IAdDetail {
        void onSuccess(AdResponse response);
    }

    private IAdDetail iAdDetail;

    public void setiAdDetail(IAdDetail iAdDetail) {
        this.iAdDetail = iAdDetail;
    }

    /**
     * No observeOn is applied, so onSuccess runs on an io thread, and a listener that touches
     * views must move to the main thread itself. The returned Disposable is not kept, so the
     * request cannot be cancelled.
     */
    public void getAdvertiseDetail() {
        RetrofitClient.getsInstance().create(ComWebservice.class, APIURL.host)
                .getAdvertiseDetail()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Errors never reach the listener; they are only logged under the
                    // "AdvertiseManager" tag.
                    if (iAdDetail != null) {
                        iAdDetail.onSuccess(response);
                    }
                }, error -> XLog.e("AdvertiseManager", String.valueOf(error)));
    }
}
