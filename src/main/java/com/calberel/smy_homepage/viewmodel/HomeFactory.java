/*
 * Creates one factory per process on first use, guarded by double-checked locking. It holds the
 * application context and a HomeRepository over a Retrofit HomeWebService on the SMY API domain.
 * create gives each HomeVIewModel request a new model sharing that repository and leaves other
 * classes to BaseFactory.
 */
package com.calberel.smy_homepage.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.calberel.smy_homepage.repository.HomeRepository;
import com.calberel.smy_homepage.webservice.HomeWebService;

/**
 * Process-wide factory of the home view models; they share one HomeRepository.
 */
public class HomeFactory extends BaseFactory {
    /**
     * volatile makes the constructed factory visible to threads that read it without taking the
     * lock.
     */
    private static volatile HomeFactory INSTANCE;
    private final Context context;
    private final HomeRepository repository;

    public static HomeFactory get(Context context) {
        if (INSTANCE == null) {
            synchronized (HomeFactory.class) {
                if (INSTANCE == null) {
                    // Only the first caller's context is used, and only its application context,
                    // so no activity is held.
                    INSTANCE = new HomeFactory(context.getApplicationContext(), new HomeRepository(
                            RetrofitClient.getsInstance().create(HomeWebService.class, BaseFactory.getSmyApiDomain())));
                }
            }
        }
        return INSTANCE;
    }

    private HomeFactory(Context context, HomeRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // True for HomeVIewModel and for any class it extends.
        if (modelClass.isAssignableFrom(HomeVIewModel.class)) {
            return (T) new HomeVIewModel(context, repository);
        }
        return super.create(modelClass);
    }
}
