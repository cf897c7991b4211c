/*
 * Hands out one factory per process, built on the first get with the application context and a
 * repository over GoldSayWebService at BaseFactory's API domain. create gives each
 * GoldSayViewModel request a new model on that shared repository.
 */
package com.calberel.smy_goldsay.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.calberel.smy_goldsay.api.GoldSayWebService;
import com.calberel.smy_goldsay.repository.GoldSayRepository;

/**
 * Process-wide factory of the gold-say view models; they share one GoldSayRepository.
 */
public class GoldSayFactory extends BaseFactory {
    /**
     * volatile makes the double-checked lock in get publish a fully built factory to other
     * threads.
     */
    private static volatile GoldSayFactory INSTANCE;
    private final Context context;
    private final GoldSayRepository repository;

    public static GoldSayFactory get(Context context) {
        if (INSTANCE == null) {
            synchronized (GoldSayFactory.class) {
                if (INSTANCE == null) {
                    // Only the first caller's context is used, reduced to the application context
                    // so that no activity is kept.
                    INSTANCE = new GoldSayFactory(context.getApplicationContext(), new GoldSayRepository(
                            RetrofitClient.getsInstance().create(GoldSayWebService.class, BaseFactory.getSmyApiDomain())));
                }
            }
        }
        return INSTANCE;
    }

    private GoldSayFactory(Context context, GoldSayRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // This is also true for supertypes such as ViewModel itself, which then get a
        // GoldSayViewModel too.
        if (modelClass.isAssignableFrom(GoldSayViewModel.class)) {
            return (T) new GoldSayViewModel(context, repository);
        }
        return super.create(modelClass);
    }
}
