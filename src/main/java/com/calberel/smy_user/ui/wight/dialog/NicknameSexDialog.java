/*
 * Shows a two-item list for the user's sex. A tap sends a profile update of type 3 with the
 * signed-in user's access token on an IO thread, and both its result and any error are ignored.
 * The listener given to setDialogInterface is read when the dialog is dismissed, after a pick or a
 * cancel alike, so it has to be set before the dialog closes.
 */
package com.calberel.smy_user.ui.wight.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.calberel.smy_user.request.userUpdateRequest;
import com.calberel.smy_user.webservice.UserWebService;

import io.reactivex.schedulers.Schedulers;

/**
 * Asked once after a first third-party sign-in: the user's sex, saved to the profile.
 */
public class NicknameSexDialog {

    public interface DialogInterface {
        void onDone();
    }

    private final Activity activity;
    private DialogInterface dialogInterface;

    public NicknameSexDialog(Activity activity) {
        this.activity = activity;
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("完善资料：性别")
                .setItems(new String[]{"男", "女"}, (d, which) -> {
                    userUpdateRequest request = new userUpdateRequest();
                    request.setType(3);
                    // which is the tapped index: 0 (男) sends gender "1", and 1 (女) sends "2".
                    request.setGender(which == 0 ? "1" : "2");
                    // The subscription is kept nowhere, so closing the dialog does not stop the
                    // request.
                    RetrofitClient.getsInstance().create(UserWebService.class, BaseFactory.getSmyApiDomain())
                            .userUpdate(SharedPreference.getUserInfo().access_token, request)
                            .subscribeOn(Schedulers.io())
                            .subscribe(r -> { }, e -> { });
                })
                .setOnDismissListener(d -> {
                    if (dialogInterface != null) {
                        dialogInterface.onDone();
                    }
                })
                .show();
    }
}
