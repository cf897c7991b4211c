/*
 * Shows long toasts from text or a string resource, using the application context when no context
 * is given.
 */
package com.bratetra.basecomponet.common.utils.view;

import android.content.Context;
import android.widget.Toast;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

/**
 * Long toasts.
 */
public class ToastUtil {

    public static void showLongToast(String text) {
        showLongToast(BaseApplicationOld.app, text);
    }

    public static void showLongToast(Context context, String text) {
        // Null or empty text shows nothing, while the resource overload below shows whatever it is
        // given.
        if (text != null && !text.isEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_LONG).show();
    }
}
