/*
 * Reads a context's display metrics and converts dp to whole pixels.
 */
package com.bratetra.basecomponet.common.base;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen helpers.
 */
public class MyUtils {

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
