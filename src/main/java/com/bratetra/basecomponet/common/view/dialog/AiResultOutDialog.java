/*
 * Builds a padded column in code, holding a message and a close text. setResponse fills the
 * message. Close dismisses the dialog, then notifies the listener if one is set.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.common.bean.RecognizeTextResponse;

/**
 * Told when a recognition was refused because the venue is out of the user's range (error 552):
 * the server's message and a close button.
 */
public class AiResultOutDialog extends Dialog {
    private final TextView message;
    private OnUserOperateListener listener;

    public AiResultOutDialog(Activity activity, int from, String scenicId, String isMuseumOnline) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        message = new TextView(activity);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setPadding(0, 30, 0, 0);
        // The listener is optional here, so closing works without one.
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        root.addView(message);
        root.addView(close);
        setContentView(root);
    }

    public void setListener(OnUserOperateListener listener) {
        this.listener = listener;
    }

    public void setResponse(RecognizeTextResponse response) {
        // A null msg falls back to a fixed text saying the user is not within the venue's range.
        message.setText(response.getMsg() == null ? "您不在该场馆范围内" : response.getMsg());
    }

    public interface OnUserOperateListener {
        void onCloseClick();
    }
}
