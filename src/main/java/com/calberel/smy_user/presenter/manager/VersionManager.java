/*
 * Checks the installed version code against the server's newest and reacts on the main thread.
 * checkUpdate reads the package's versionCode, sends it as version_code to app/version through
 * VersionService, and unwraps the reply with RxHelper.handleResponse. A higher server code sets
 * the shared Commons.hasNewUpdate flag and opens a dialog whose positive button views
 * download_url. Otherwise an "up to date" toast shows, unless silent is true.
 */
package com.calberel.smy_user.presenter.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the server for a newer version; offers to download it, or says the app is up to date.
 */
public class VersionManager {

    /** The newest version the server has. */
    public static class VersionInfo {
        public int version_code;
        public String version_name;
        public String content;
        public String download_url;
    }

    /**
     * Retrofit interface; checkUpdate creates it against the domain from
     * BaseFactory.getSmyApiDomain().
     */
    interface VersionService {
        @GET("app/version")
        Flowable<Response<VersionInfo>> latest(@Query("version_code") int versionCode);
    }

    private final Activity activity;

    public VersionManager(Activity activity) {
        this.activity = activity;
    }

    /** @param silent true: say nothing when there is no newer version */
    public void checkUpdate(Activity activity, boolean silent) {
        // The local versionCode is both the request parameter and the value the server's code is
        // compared with.
        int current;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            current = info.versionCode;
        } catch (Exception e) {
            // If the package info can't be read there is nothing to compare, so the check ends
            // with no request and no message.
            return;
        }
        RetrofitClient.getsInstance().create(VersionService.class, BaseFactory.getSmyApiDomain())
                .latest(current)
                .compose(RxHelper::handleResponse)
                .subscribeOn(Schedulers.io())
                .subscribe(latest -> activity.runOnUiThread(() -> {
                    // The request runs on the io scheduler, so results go through runOnUiThread
                    // before dialogs or toasts are shown. Example: a server code of 12 against an
                    // installed 10 sets the flag true; equal codes set it false.
                    Commons.hasNewUpdate = latest.version_code > current;
                    if (Commons.hasNewUpdate) {
                        new AlertDialog.Builder(activity)
                                .setTitle("发现新版本 " + latest.version_name)
                                .setMessage(latest.content)
                                .setPositiveButton("立即更新", (d, w) -> activity.startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(latest.download_url))))
                                .setNegativeButton("以后再说", null)
                                .show();
                    } else if (!silent) {
                        // silent hides only this toast; a failed request still shows the failure
                        // toast.
                        ToastUtil.showLongToast(activity, "已是最新版本");
                    }
                }), error -> activity.runOnUiThread(() -> ToastUtil.showLongToast(activity, "检查更新失败")));
    }
}
