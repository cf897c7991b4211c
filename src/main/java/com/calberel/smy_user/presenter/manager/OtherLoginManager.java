package com.calberel.smy_user.presenter.manager;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Asks a third party's app (1 WeChat, 2 QQ, 3 Weibo) who the user is, through Umeng.
 */
public class OtherLoginManager {

    public static void otherLogin(Activity activity, int platform, UMAuthListener listener) {
        SHARE_MEDIA media = platform == 1 ? SHARE_MEDIA.WEIXIN : platform == 2 ? SHARE_MEDIA.QQ : SHARE_MEDIA.SINA;
        UMShareAPI.get(activity).getPlatformInfo(activity, media, listener);
    }
}
