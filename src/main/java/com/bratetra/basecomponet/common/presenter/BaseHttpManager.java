package com.bratetra.basecomponet.common.presenter;

import android.app.Activity;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

/**
 * Common handling of failed web requests.
 */
public class BaseHttpManager {

    /** Tells the user the request failed. */
    public static void dealErrorResponse(Activity activity, String response) {
        XLog.e("BaseHttpManager", response);
        ToastUtil.showLongToast(activity, "网络不稳定，请稍后再试");
    }
}
