/*
 * Runs the narration screens' server calls and publishes each result through a public LiveData
 * named after the call. Each method wraps one NarrationWebService request in a
 * SimpleNetBoundResource and unwraps the Response envelope with RxHelper.handleResponse. It
 * registers the subscription through addDisposable and posts each emitted Resource to its
 * LiveData. A screen calls a method and observes the matching field. commitScenicPicture takes a
 * list of URLs, such as the ones uploadImages produces.
 */
package com.bratetra.narration.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bratetra.narration.bean.ClockNumBean;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.calberel.smy_basemodule.entity.ClockHomeEntity;
import com.calberel.smy_basemodule.entity.ClockScenicListEntity;
import com.calberel.smy_basemodule.dto.UploadImage;
import com.bratetra.narration.webservice.NarrationWebService;
import com.calberel.smy_basemodule.entity.ScenicClockEntity;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.SimpleNetBoundResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** View model of the narration screens: each call posts its Resource to the LiveData of its name. */
public class NarrationVIewModel extends BaseViewModel {
    private final NarrationWebService mWebService;

    /**
     * postValue hands each Resource to the main thread, so results can come from any thread. If
     * two arrive before the main thread runs, observers see only the last one.
     */
    public MutableLiveData<Resource<ClockNumBean>> clockNumBean = new MutableLiveData<>();
    public MutableLiveData<Resource<List<UploadImage>>> uploadImage = new MutableLiveData<>();
    public MutableLiveData<Resource<Object>> commitScenicPicture = new MutableLiveData<>();

    public MutableLiveData<Resource<ClockHomeEntity>> getClockHome = new MutableLiveData<>();
    public MutableLiveData<Resource<ClockScenicListEntity>> getHomeClockScenicPaging = new MutableLiveData<>();
    /**
     * Page length used by getHomeClockScenicPaging. It is read when each request is built, so a
     * change affects only later pages.
     */
    public int page_size = 10;
    /**
     * Typed with a wildcard so it can hold the ScenicClockEntity resource that scenicClock posts.
     */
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
                // handleResponse turns the Response-wrapped stream into the bare bean that
                // fetchFromNet has to return.
                return mWebService.getClockNum().compose(RxHelper::handleResponse);
            }
        }.getFlowable().subscribe(resource -> clockNumBean.postValue(resource)));
    }

    /** The passport home of the signed-in user. */
    public void getClockHome() {
        addDisposable(new SimpleNetBoundResource<ClockHomeEntity>() {
            @NonNull
            @Override
            protected Flowable<ClockHomeEntity> fetchFromNet() {
                // The uid is read from the stored user info at the moment the request is built.
                return mWebService.getClockHome(SharedPreference.getUserInfo().uid).compose(RxHelper::handleResponse);
            }
        }.getFlowable().subscribe(resource -> getClockHome.postValue(resource)));
    }

    /** One page of the passport's scenic spots of a city and kind. */
    public void getHomeClockScenicPaging(String city_id, String type, int page) {
        addDisposable(new SimpleNetBoundResource<ClockScenicListEntity>() {
            @NonNull
            @Override
            protected Flowable<ClockScenicListEntity> fetchFromNet() {
                return mWebService.getHomeClockScenicPaging(city_id, type, page, page_size).compose(RxHelper::handleResponse);
            }
        }.getFlowable().subscribe(resource -> getHomeClockScenicPaging.postValue(resource)));
    }

    /** Uploads the pictures one after another; the result lists their URLs in the same order. */
    public void uploadImages(List<String> paths, int type) {
        addDisposable(new SimpleNetBoundResource<List<UploadImage>>() {
            @NonNull
            @Override
            protected Flowable<List<UploadImage>> fetchFromNet() {
                // concatMap sends the files one at a time in list order. Each upload's list is
                // flattened, and toList gathers everything into one list, so paths [a, b] give a's
                // entries followed by b's. An empty path list yields an empty list. An error from
                // one upload ends the chain before any later file is sent.
                return Flowable.fromIterable(paths).concatMap(path -> {
                    File file = new File(path);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                    return mWebService.uploadImage(type, part).compose(RxHelper::handleResponse);
                }).concatMap(Flowable::fromIterable).toList().toFlowable();
            }
        }.getFlowable().subscribe(resource -> uploadImage.postValue(resource)));
    }

    /** Stores the uploaded pictures of an explain point with the user's text. */
    public void commitScenicPicture(String scenicId, String bpoiId, ArrayList<String> urls, String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("scenic_id", scenicId);
        body.put("bpoi_id", bpoiId);
        body.put("img_urls", urls);
        body.put("content", content);
        addDisposable(new SimpleNetBoundResource<Object>() {
            @NonNull
            @Override
            protected Flowable<Object> fetchFromNet() {
                return mWebService.commitScenicPicture(body).compose(RxHelper::handleResponse);
            }
        }.getFlowable().subscribe(resource -> commitScenicPicture.postValue(resource)));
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
