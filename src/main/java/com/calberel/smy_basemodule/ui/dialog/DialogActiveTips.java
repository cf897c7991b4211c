package com.calberel.smy_basemodule.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.calberel.smy_basemodule.manager.SMYActivityManager;
import com.calberel.smy_comlibrary.http.RxHelper;

import io.reactivex.schedulers.Schedulers;

/**
 * Offers to redeem an activation code found on the clipboard; redeeming asks the server, which
 * says whether the code is good. Only one is up at a time.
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
                .setPositiveButton("立即激活", (dialog, which) -> redeem())
                .setOnDismissListener(dialog -> SHOWING = false)
                .show();
    }

    /** Asks the server to redeem the code; its answer is shown as a toast. */
    public void redeem() {
        SMYActivityManager.webservice().activateCode(activateCode)
                .compose(RxHelper::handleResponse)
                .subscribeOn(Schedulers.io())
                .subscribe(message -> toast(message), error -> toast(error.getMessage()));
    }

    private void toast(String text) {
        ((Activity) context).runOnUiThread(() -> ToastUtil.showLongToast(context, text));
    }
}
