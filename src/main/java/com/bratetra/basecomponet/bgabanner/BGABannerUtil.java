package com.bratetra.basecomponet.bgabanner;

import android.content.Context;

/** Size helpers of the banner widgets. */
public class BGABannerUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
