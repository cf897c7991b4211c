/*
 * Each instance wraps the HomeRepository that HomeFactory shares among all of them. Every public
 * method starts one request, keeps its subscription through addDisposable from BaseViewModel, and
 * posts what arrives with postValue, so replies from any thread reach observers on the main
 * thread. Fragments observe the public fields and call the method of the same name to fill them.
 * getHomeRecommendWater pages with page_size.
 */
package com.calberel.smy_homepage.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.bratetra.basecomponet.common.bean.AdvertisementBean;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.entity.HomeExhibitionDto;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_homepage.dto.HomeRecommendScenicDto;
import com.calberel.smy_homepage.dto.RecommendDto;
import com.calberel.smy_homepage.dto.RecommendWaterDto;
import com.calberel.smy_homepage.mmkv.HomeMMKV;
import com.calberel.smy_homepage.repository.HomeRepository;

import java.util.List;

/**
 * Home view model. Each request posts its Resource into the LiveData of the same name. The
 * recommend page is kept in HomeMMKV ("RecommendDto") and served from there until it is dropped.
 */
public class HomeVIewModel extends BaseViewModel {

    /**
     * Fed either from the HomeMMKV copy or from the network.
     */
    public MutableLiveData<Resource<RecommendDto>> getHomeRecommend = new MutableLiveData<>();
    public MutableLiveData<Resource<RecommendWaterDto>> getHomeRecommendWater = new MutableLiveData<>();
    public MutableLiveData<Resource<HomeRecommendScenicDto>> getHomeRecommendScenic = new MutableLiveData<>();
    public MutableLiveData<Resource<HomeExhibitionDto>> getHomeRecommendexhibition = new MutableLiveData<>();
    public MutableLiveData<Resource<List<AdvertisementBean>>> position_advertisement = new MutableLiveData<>();

    /** Albums per waterfall page; a shorter page is the last. */
    public int page_size = 10;

    private final HomeRepository mRepository;

    public HomeVIewModel(Context context, HomeRepository repository) {
        super(context);
        mRepository = repository;
    }

    public void getHomeRecommend() {
        // A hit answers without any request.
        RecommendDto cached = (RecommendDto) HomeMMKV.get().getObject("RecommendDto");
        if (cached != null) {
            // The cached page is wrapped with its data alone, and the method returns before any
            // request starts.
            getHomeRecommend.postValue(new Resource<>(cached));
            return;
        }
        addDisposable(mRepository.getHomeRecommend().subscribe(resource -> {
            // Only a SUCCESS is cached, so after a failure the next call asks the server again.
            if (resource.status == Resource.Status.SUCCESS) {
                HomeMMKV.get().saveObject("RecommendDto", resource.data);
            }
            // Every resource the repository emits is posted, whatever its status.
            getHomeRecommend.postValue(resource);
        }));
    }

    public void getHomeRecommendWater(int page) {
        // The caller picks the page; the size is page_size, read at each call, so a changed value
        // applies from the next request on.
        addDisposable(mRepository.getHomeRecommendWater(page, page_size)
                .subscribe(resource -> getHomeRecommendWater.postValue(resource)));
    }

    public void getHomeRecommendScenic(String key) {
        addDisposable(mRepository.getHomeRecommendScenic(key)
                .subscribe(resource -> getHomeRecommendScenic.postValue(resource)));
    }

    public void getHomeRecommendexhibition(String type) {
        addDisposable(mRepository.getHomeRecommendexhibition(type)
                .subscribe(resource -> getHomeRecommendexhibition.postValue(resource)));
    }

    public void position_advertisement() {
        addDisposable(mRepository.positionAdvertisement()
                .subscribe(resource -> position_advertisement.postValue(resource)));
    }
}
