/*
 * Thin wrappers over Android's Log at info and error level.
 */
package com.bratetra.basecomponet.common.utils.data;

import android.util.Log;

/**
 * Log output of the app.
 */
public class XLog {

    public static void i(String tag, String msg) {
        // A null message is logged as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
