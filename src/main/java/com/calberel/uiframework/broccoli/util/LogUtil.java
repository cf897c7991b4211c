/*
 * Logs msg at info level under the tag "LogUtil"; a null msg prints as "null".
 */
package com.calberel.uiframework.broccoli.util;

import android.util.Log;

/**
 * Debug log output.
 */
public class LogUtil {

    public static void logI(String msg) {
        Log.i("LogUtil", String.valueOf(msg));
    }
}
