package com.calberel.smy_basemodule.widght.dialog;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.ui.dialog.DialogActiveTips;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activation codes: the dialog in which the user types one, redeemed as DialogActiveTips redeems a
 * copied one; and the code a purchase SMS carries after "激活码".
 */
public class DialogInputActivecode {
    private static final Pattern SMS_CODE = Pattern.compile("激活码[：:\\s]*([A-Za-z0-9]{6,20})");

    private final Activity activity;

    public DialogInputActivecode(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        EditText input = (EditText) activity.getLayoutInflater().inflate(R.layout.dialog_input_activecode, null);
        new AlertDialog.Builder(activity)
                .setTitle("激活码")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("激活", (dialog, which) -> {
                    DialogActiveTips tips = new DialogActiveTips(activity);
                    tips.setActivateCode(input.getText().toString().trim());
                    tips.redeem();
                })
                .show();
    }

    /** The activation code in an SMS text, or "" when it holds none. */
    public static String getSMSActivateCode(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = SMS_CODE.matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
