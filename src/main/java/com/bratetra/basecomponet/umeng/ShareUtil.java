package com.bratetra.basecomponet.umeng;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a link or a picture to WeChat. Platform 1 is a WeChat chat, any other a WeChat Moments
 * post. The link's icon is left to WeChat (no thumbnail is fetched).
 */
public class ShareUtil {

    public static void shareUrl(Activity activity, String tag, int platform, String title, String url, String desc, String icon) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = desc;
        send(activity, scene(platform), "webpage", message);
    }

    public static void shareImageByBitmap(Activity activity, int platform, String tag, Bitmap bitmap) {
        send(activity, scene(platform), "img", new WXMediaMessage(new WXImageObject(bitmap)));
    }

    private static int scene(int platform) {
        return platform == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    }

    /** Sends the message to a WeChat scene (chat or Moments); without WeChat the user is told to install it. */
    public static void send(Context context, int scene, String kind, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(context, Commons.WEIXIN_ID);
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtil.showLongToast(context, "请先安装微信");
        }
    }
}
