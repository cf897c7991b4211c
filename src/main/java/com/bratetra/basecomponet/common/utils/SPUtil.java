package com.bratetra.basecomponet.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small per-user counters and switches.
 */
public class SPUtil {
    private static final String FILE = "sp_util";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** How many times the app has been started with the user's information in place. */
    public static int getUserInformationStartCount(Context context) {
        return prefs(context).getInt("user_information_start_count", 0);
    }

    /** Counts one more start of the app with the user's information in place (privacy agreed). */
    public static void addUserInformationStartCount(Context context) {
        prefs(context).edit().putInt("user_information_start_count", getUserInformationStartCount(context) + 1).apply();
    }

    /** Whether the scenic spot's narration points play one after another (连续播放), set on its pages. */
    public static boolean getContinuouslyPlay(Context context, int scenicId) {
        return prefs(context).getBoolean("continuously_play_" + scenicId, false);
    }

    public static void setContinuouslyPlay(Context context, int scenicId, boolean on) {
        prefs(context).edit().putBoolean("continuously_play_" + scenicId, on).apply();
    }
}
