package com.calberel.smy_comlibrary.utils;

import android.content.res.Resources;

/**
 * Unit conversion with the device's density.
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
