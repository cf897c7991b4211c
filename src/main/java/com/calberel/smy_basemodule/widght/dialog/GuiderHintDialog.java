/*
 * Builds its content in code rather than from a layout: a vertical LinearLayout holding the
 * invitation text and the apply link.
 */
package com.calberel.smy_basemodule.widght.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberel.smy_basemodule.ui.activity.WebActivity;

/** Invites the user to become a narrator (导览员): "去申请" opens the recruiting page at url. */
public class GuiderHintDialog extends Dialog {

    public GuiderHintDialog(Activity activity, String url) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels, so the spacing looks smaller on denser screens.
        content.setPadding(48, 48, 48, 48);
        TextView hint = new TextView(activity);
        hint.setText("成为导览员，为大家分享您的导览与见解，会有奖励哦！");
        content.addView(hint);
        TextView apply = new TextView(activity);
        apply.setText("去申请");
        apply.setPadding(0, 36, 0, 0);
        apply.setOnClickListener(v -> {
            // The dialog is dismissed before the web page opens, so it is gone when the user comes
            // back.
            dismiss();
            WebActivity.open(activity, "导览员招募", url, 0);
        });
        content.addView(apply);
        setContentView(content);
    }
}
