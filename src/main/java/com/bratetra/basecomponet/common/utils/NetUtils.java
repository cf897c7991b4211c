/*
 * Reads the active network through the application object's ConnectivityManager, so
 * BaseApplicationOld.app must be set before either check runs. A missing service or no active
 * network counts as offline.
 */
package com.bratetra.basecomponet.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

/**
 * The device's network state.
 */
public class NetUtils {

    private static NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplicationOld.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = active();
        // A connected mobile-data network returns false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
