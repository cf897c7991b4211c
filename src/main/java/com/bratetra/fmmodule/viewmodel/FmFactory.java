/*
 * Supplies the FM view model with its repositories through a lazily created, process-wide factory.
 * The first call to get builds both repositories from Retrofit services on the BaseFactory API
 * domain and keeps the application context. Later calls return that same instance, whatever
 * context they pass.
 */
package com.bratetra.fmmodule.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.bratetra.fmmodule.reponsitory.FmRepository;
import com.bratetra.fmmodule.webservice.FmWebService;

public class FmFactory extends BaseFactory {

    private FmFactory(Context context, FmRepository reponsitory, ComRepository comRepository) {
        this.context = context;
        this.mReponsitory = reponsitory;
        this.comRepository = comRepository;
    }

    /**
     * volatile makes the fully constructed factory visible to other threads that pass the
     * unsynchronized first null check in get.
     */
    private static volatile FmFactory INSTANCE;
    private final Context context;
    private final FmRepository mReponsitory;
    private final ComRepository comRepository;

    public static FmFactory get(Context context) {
        // Double-checked locking: the outer check skips the lock once the factory exists, and the
        // inner check stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (FmFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FmFactory(context.getApplicationContext(), new FmRepository(RetrofitClient.getsInstance().create(FmWebService.class,
                            BaseFactory.getSmyApiDomain())), new ComRepository(RetrofitClient.getsInstance().create(ComWebservice.class,
                            BaseFactory.getSmyApiDomain())));
                }
            }
        }

        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true for FmVIewModel and for any of its supertypes, so a request for
        // one of those also gets an FmVIewModel. Any other class falls through to the base
        // factory.
        if (modelClass.isAssignableFrom(FmVIewModel.class)) {
            return (T) new FmVIewModel(context.getApplicationContext(), mReponsitory,
                comRepository);
        }

        return super.create(modelClass);
    }
}
