/*
 * Hands out one shared ViewModelProvider.Factory. It creates NarrationVIewModel with the
 * application context and one NarrationWebService built against the API domain, and passes other
 * model classes to BaseFactory.
 */
package com.bratetra.narration.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bratetra.narration.webservice.NarrationWebService;
import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;

/** Process-wide factory of the narration view models, sharing one web service. */
public class NarrationFactory extends BaseFactory {
    private static volatile NarrationFactory INSTANCE;
    private final Context context;
    private final NarrationWebService webService;

    /**
     * Double-checked locking on the volatile field builds the instance at most once. The
     * application context is stored so the long-lived factory does not hold on to the caller's
     * Activity.
     */
    public static ViewModelProvider.Factory get(Context context) {
        if (INSTANCE == null) {
            synchronized (NarrationFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NarrationFactory(context.getApplicationContext(),
                            RetrofitClient.getsInstance().create(NarrationWebService.class, BaseFactory.getSmyApiDomain()));
                }
            }
        }
        return INSTANCE;
    }

    private NarrationFactory(Context context, NarrationWebService webService) {
        this.context = context;
        this.webService = webService;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The test also passes when a supertype of NarrationVIewModel is requested, and that
        // request then gets a NarrationVIewModel.
        if (modelClass.isAssignableFrom(NarrationVIewModel.class)) {
            return (T) new NarrationVIewModel(context, webService);
        }
        return super.create(modelClass);
    }
}
