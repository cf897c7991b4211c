/*
 * Wraps an AlertDialog built once in the constructor. The listener may be set later, because the
 * buttons read it only when pressed.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/** A question with a confirm and a cancel button; the answer goes to the DialogInterface. */
public class BaseTipDialog {
    private final AlertDialog dialog;
    private DialogInterface listener;

    public BaseTipDialog(Activity activity, String message, String ok, String cancel) {
        // With no listener set, a press only closes the dialog, which AlertDialog does on its own
        // for both buttons.
        dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(ok, (d, w) -> { if (listener != null) listener.confirm(); })
                .setNegativeButton(cancel, (d, w) -> { if (listener != null) listener.cancel(); })
                .create();
    }

    public void setDialogInterface(DialogInterface listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface DialogInterface {
        void confirm();

        void cancel();
    }
}
