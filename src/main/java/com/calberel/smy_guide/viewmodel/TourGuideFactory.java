/*
 * Builds the tour-guide module's view models from one lazily created, process-wide instance that
 * holds the application context and two repositories. get creates that instance on its first call
 * with double-checked locking, wiring each repository to a Retrofit service for the domain
 * BaseFactory gives. create hands TourGuideViewModel those shared objects and passes any other
 * class on to BaseFactory.
 */
package com.calberel.smy_guide.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.calberel.smy_guide.repository.TourGuideRepository;
import com.calberel.smy_guide.webservice.TourGuideWebService;

/**
 * Process-wide factory of the tour-guide view models; they share the repositories.
 */
public class TourGuideFactory extends BaseFactory {
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built factory.
     */
    private static volatile TourGuideFactory INSTANCE;
    private final Context context;
    private final TourGuideRepository repository;
    private final ComRepository comRepository;

    public static TourGuideFactory get(Context context) {
        if (INSTANCE == null) {
            synchronized (TourGuideFactory.class) {
                if (INSTANCE == null) {
                    // Only the application context is kept, so the long-lived singleton holds no
                    // Activity; once the instance exists, the context passed to later calls is
                    // ignored.
                    INSTANCE = new TourGuideFactory(context.getApplicationContext(),
                            new TourGuideRepository(RetrofitClient.getsInstance().create(TourGuideWebService.class, BaseFactory.getSmyApiDomain())),
                            new ComRepository(RetrofitClient.getsInstance().create(ComWebservice.class, BaseFactory.getSmyApiDomain())));
                }
            }
        }
        return INSTANCE;
    }

    private TourGuideFactory(Context context, TourGuideRepository repository, ComRepository comRepository) {
        this.context = context;
        this.repository = repository;
        this.comRepository = comRepository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches a request for a supertype of TourGuideViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(TourGuideViewModel.class)) {
            return (T) new TourGuideViewModel(context, repository, comRepository);
        }
        return super.create(modelClass);
    }
}
