package com.calberel.smy_basemodule.languagelib;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives screens the app's language, simplified Chinese, whatever the device's language.
 */
public class MultiLanguageUtil {

    public static Context attachBaseContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
        return base.createConfigurationContext(configuration);
    }
}
