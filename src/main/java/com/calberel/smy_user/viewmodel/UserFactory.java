/*
 * Hands out one process-wide factory, built lazily under double-checked locking on the volatile
 * INSTANCE. Only the first get call's context is used, and only its application context, so no
 * activity is held. create builds UserViewModel with the shared UserWebService and a new
 * ComRepository over ComWebservice, which is set before the model is returned, and defers every
 * other class to BaseFactory.
 */
package com.calberel.smy_user.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_basemodule.base.repository.ComRepository;
import com.calberel.smy_basemodule.base.webservice.ComWebservice;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.calberel.smy_user.webservice.UserWebService;

/**
 * Process-wide factory of the user view models.
 */
public class UserFactory extends BaseFactory {
    private static volatile UserFactory INSTANCE;
    private final Context context;
    private final UserWebService webService;

    public static UserFactory get(Context context) {
        if (INSTANCE == null) {
            synchronized (UserFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserFactory(context.getApplicationContext(),
                            RetrofitClient.getsInstance().create(UserWebService.class, BaseFactory.getSmyApiDomain()));
                }
            }
        }
        return INSTANCE;
    }

    private UserFactory(Context context, UserWebService webService) {
        this.context = context;
        this.webService = webService;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Matches UserViewModel or any supertype of it, so asking for BaseViewModel also yields a
        // UserViewModel.
        if (modelClass.isAssignableFrom(UserViewModel.class)) {
            UserViewModel model = new UserViewModel(context, webService);
            model.setComRepository(new ComRepository(
                    RetrofitClient.getsInstance().create(ComWebservice.class, BaseFactory.getSmyApiDomain())));
            return (T) model;
        }
        return super.create(modelClass);
    }
}
