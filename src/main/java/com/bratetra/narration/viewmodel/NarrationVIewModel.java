package com.bratetra.narration.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bratetra.narration.bean.ClockNumBean;
import com.bratetra.narration.webservice.NarrationWebService;
import com.calberel.smy_basemodule.entity.ScenicClockEntity;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;

import io.reactivex.Flowable;

/** View model of the narration screens: each call posts its Resource to the LiveData of its name. */
public class NarrationVIewModel extends BaseViewModel {
    private final NarrationWebService mWebService;

    public MutableLiveData<Resource<ClockNumBean>> clockNumBean = new MutableLiveData<>();
    public MutableLiveData<Resource<?>> scenicClock = new MutableLiveData<>();

    public NarrationVIewModel(Context context, NarrationWebService webService) {
        super(context);
        mWebService = webService;
    }

    /** How many people started a passport. */
    public void get_clock_num() {
        addDisposable(new SimpleNetBoundResource<ClockNumBean>() {
            @NonNull
            @Override
            protected Flowable<ClockNumBean> fetchFromNet() {
                return mWebService.getClockNum().compose(RxHelper::handleResponse);
            }
        }.getFlowable().subscribe(resource -> clockNumBean.postValue(resource)));
    }

    /** Stamps a badge of a scenic on that day (today, or the day of a photo taken there). */
    public void scenicClock(String scenic_id, String badge_id, String clock_time) {
        addDisposable(new SimpleNetBoundResource<ScenicClockEntity>() {
            @NonNull
            @Override
            protected Flowable<ScenicClockEntity> fetchFromNet() {
                return mWebService.scenicClock(scenic_id, badge_id, clock_time).compose(RxHelper::handleResponse);
            }
        }.getFlowable().subscribe(resource -> scenicClock.postValue(resource)));
    }
}
