package com.calberel.smy_basemodule.manager;

import android.app.Activity;

import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.mmkv.UserMMKV;
import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;

import java.io.Serializable;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Screen-level helpers that call the web API for a screen.
 */
public class SMYActivityManager {
    /** Where the sharer whose code brought the user in is kept (UserMMKV). */
    public static final String KEY_SHARE_USER = "ShareUser";

    /** The calls behind the clipboard's share codes and activation codes. */
    public interface Webservice {
        /** 分享码对应的分享人 */
        @GET("user/share_info")
        Flowable<Response<ShareUser>> getShareUserInfo(@Query("share_code") String shareCode);

        /** 兑换激活码 */
        @FormUrlEncoded
        @POST("user/activate_code")
        Flowable<Response<String>> activateCode(@Field("code") String code);
    }

    /** The user who shared a link. */
    public static class ShareUser implements Serializable {
        public String share_code;
        public String uid;
        public String nick_name;
        public String head_img;
    }

    private final Activity activity;

    public SMYActivityManager(Activity activity) {
        this.activity = activity;
    }

    public static Webservice webservice() {
        return RetrofitClient.getsInstance().create(Webservice.class, BaseFactory.getSmyApiDomain());
    }

    /** Looks up who shared the link that carried this share code, and keeps them for the sign-up. */
    public void getShareUserInfo(String shareCode) {
        webservice().getShareUserInfo(shareCode)
                .compose(RxHelper::handleResponse)
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    UserMMKV.get().saveObject(KEY_SHARE_USER, user);
                    activity.runOnUiThread(() -> ToastUtil.showLongToast(activity, "来自好友「" + user.nick_name + "」的分享"));
                }, error -> { });
    }
}
