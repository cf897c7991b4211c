package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bratetra.basecomponet.R;

/**
 * The comment box of a course: a score (1 to 5 stars) and the text, sent with 发送.
 */
public class EditTextPopupWindow {

    public interface IListener {
        /** The comment's text and its score. */
        void onClick(String content, String score);

        void onDismiss();
    }

    private final Dialog dialog;

    public EditTextPopupWindow(Activity activity, View anchor, IListener listener) {
        dialog = bottomDialog(activity, R.layout.popup_comment);
        EditText content = dialog.findViewById(R.id.et_content);
        RatingBar rating = dialog.findViewById(R.id.rating_bar);
        dialog.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (!text.isEmpty()) {
                listener.onClick(text, String.valueOf((int) rating.getRating()));
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(d -> listener.onDismiss());
    }

    public void show() {
        dialog.show();
    }

    /** A dialog along the screen's bottom edge, as wide as the screen. */
    public static Dialog bottomDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
