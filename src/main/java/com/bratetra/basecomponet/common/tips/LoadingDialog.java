/*
 * Keeps a single app-wide ProgressDialog in a static field. Each show first dismisses and drops
 * the previous dialog, then builds a new one on the given screen. The cancel flag is static too
 * and is read only when a dialog is built.
 */
package com.bratetra.basecomponet.common.tips;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one "loading" spinner of the app: showing it again replaces the one before.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;
    /**
     * Changing it affects the next DShow, not a dialog already showing.
     */
    private static boolean cancelable = true;

    public static void DShow(Activity activity) {
        DShow(activity, "加载中...");
    }

    public static void DShow(Activity activity, String message) {
        DDismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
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

    public static void setDialogCancelable(boolean cancelable) {
        LoadingDialog.cancelable = cancelable;
    }
}
