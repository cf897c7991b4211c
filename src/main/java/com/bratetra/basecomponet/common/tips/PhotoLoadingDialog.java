package com.bratetra.basecomponet.common.tips;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The spinner shown while the photo library is scanned; its text can change while it shows.
 */
public class PhotoLoadingDialog {
    private static ProgressDialog dialog;
    private static String text = "";

    public static void DShow(Activity activity, String message) {
        text = message;
        DShow(activity);
    }

    /** Shows the spinner with the current text, or updates the one showing. */
    public static void DShow(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(text);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void setContentText(String message) {
        text = message;
    }

    public static void DDismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its screen is already gone
            }
        }
        dialog = null;
    }
}
