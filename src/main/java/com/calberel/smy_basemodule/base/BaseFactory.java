package com.calberel.smy_basemodule.base;

import androidx.lifecycle.ViewModelProvider;

import com.bratetra.basecomponet.common.config.APIURL;

/**
 * Base of the modules' view model factories.
 */
public class BaseFactory extends ViewModelProvider.NewInstanceFactory {

    /** The web API's address, for the modules' Retrofit services. */
    public static String getSmyApiDomain() {
        return APIURL.host;
    }
}
