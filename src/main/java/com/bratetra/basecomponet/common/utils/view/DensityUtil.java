/*
 * Wraps an activity to read the pixel width of its display; each getInstance call makes a new
 * wrapper.
 */
package com.bratetra.basecomponet.common.utils.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of a screen's window.
 */
public class DensityUtil {
    private final Activity activity;

    private DensityUtil(Activity activity) {
        this.activity = activity;
    }

    public static DensityUtil getInstance(Activity activity) {
        return new DensityUtil(activity);
    }

    public int getWindowWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics again on each call, so a later call reflects the
        // current size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
