package com.bratetra.basecomponet.jzvd;

import android.content.Context;

/**
 * How far each video was watched, in percent, kept on the device by URL.
 */
public class JZUtils {
    private static final String FILE = "JZVD_PROGRESS";

    public static int getSavedProgressPercent(Context context, String url) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("percent:" + url, 0);
    }

    public static void saveProgressPercent(Context context, String url, int percent) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt("percent:" + url, percent).apply();
    }
}
