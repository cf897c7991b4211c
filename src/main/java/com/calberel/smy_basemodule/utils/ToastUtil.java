package com.calberel.smy_basemodule.utils;

/**
 * Long toasts for the base module's screens (the same as the base component's).
 */
public class ToastUtil {

    public static void showLongToast(String text) {
        com.bratetra.basecomponet.common.utils.view.ToastUtil.showLongToast(text);
    }
}
