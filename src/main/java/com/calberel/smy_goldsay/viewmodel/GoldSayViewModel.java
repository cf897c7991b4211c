/*
 * Loads the gold tour data on request and exposes each Resource state through one LiveData.
 */
package com.calberel.smy_goldsay.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_comlibrary.arch.Resource;
import com.calberel.smy_goldsay.bean.GoldTourBean;
import com.calberel.smy_goldsay.repository.GoldSayRepository;

/**
 * Gold-say view model: the page's products.
 */
public class GoldSayViewModel extends BaseViewModel {
    private final MutableLiveData<Resource<GoldTourBean>> getGoldTourBean = new MutableLiveData<>();
    private final GoldSayRepository mRepository;

    public GoldSayViewModel(Context context, GoldSayRepository repository) {
        super(context);
        mRepository = repository;
    }

    public MutableLiveData<Resource<GoldTourBean>> getGetGoldTourBean() {
        return getGoldTourBean;
    }

    public void getGoldTourBean() {
        // postValue lets the repository emit from any thread. Each call starts a new subscription,
        // and its disposable is handed to the base class.
        addDisposable(mRepository.getGoldTourBean().subscribe(getGoldTourBean::postValue));
    }
}
