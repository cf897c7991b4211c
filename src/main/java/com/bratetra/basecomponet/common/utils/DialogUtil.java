/*
 * Wraps one ProgressDialog built when the object is made, so it belongs to that screen and the
 * user cannot cancel it. show and dismiss act only when the state would change, so repeated calls
 * are harmless.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A waiting dialog with a message, for one screen.
 */
public class DialogUtil {
    private final ProgressDialog dialog;

    public DialogUtil(Activity activity) {
        this(activity, "加载中...");
    }

    public DialogUtil(Activity activity, String message) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
