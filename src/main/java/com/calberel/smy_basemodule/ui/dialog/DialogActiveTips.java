package com.calberel.smy_basemodule.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Offers to redeem an activation code found on the clipboard. Only one is up at a time.
 */
public class DialogActiveTips {
    public static boolean SHOWING;

    private final Context context;
    private String activateCode;

    public DialogActiveTips(Context context) {
        this.context = context;
    }

    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("发现激活码")
                .setMessage("检测到激活码 " + activateCode + "，是否立即激活？")
                .setNegativeButton("取消", null)
                .setPositiveButton("立即激活", null)
                .setOnDismissListener(dialog -> SHOWING = false)
                .show();
    }
}
