/*
 * Stand-in for the Umeng share SDK (not served by Maven Central): sharing and third-party sign-in
 * need the vendor's apps and servers, so the API object only exists per application.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
