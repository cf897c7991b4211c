/*
 * Static holder for the app's Application; getApplication returns null until setApplication runs,
 * and each later call replaces the stored value.
 */
package com.bratetra.basecomponet;

import android.app.Application;

/**
 * The application for the base component.
 */
public class BaseComponetContext {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        BaseComponetContext.application = application;
    }
}
