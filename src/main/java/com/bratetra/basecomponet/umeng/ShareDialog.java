/*
 * A bottom sheet that shares a web page to WeChat. The constructor builds the sheet and wires its
 * buttons. setShareInfoAll supplies the link, title and description, and must be called before the
 * user taps a share button, because share reads shareInfoAll.wechat only at tap time. The chat and
 * Moments buttons call share with the matching WeChat scene, which hands the message to
 * ShareUtil.send. The narration button instead posts a ShareJJYEvent for another part of the app
 * to handle.
 */
package com.bratetra.basecomponet.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.ShareInfoAll;
import com.bratetra.basecomponet.common.eventbean.ShareJJYEvent;
import com.bratetra.basecomponet.common.view.dialog.EditTextPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;

/**
 * The share sheet: sends the page's link to a WeChat chat or to Moments. A narrator's page
 * (code 311) may also share one of the narrator's narrations instead.
 */
public class ShareDialog {
    /** 讲解员主页 */
    public static final int CODE_NARRATOR = 311;

    private final Activity activity;
    private final Dialog dialog;
    /**
     * Null until setShareInfoAll is called; share then sends nothing.
     */
    private ShareInfoAll shareInfoAll;

    public ShareDialog(Activity activity, int code, String title, String s1, String s2, String s3) {
        this.activity = activity;
        dialog = EditTextPopupWindow.bottomDialog(activity, R.layout.dialog_share_sheet);
        TextView titleView = dialog.findViewById(R.id.tv_share_title);
        titleView.setText(title);
        // An empty or null title hides its row rather than leaving a blank line.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.tv_wechat).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        dialog.findViewById(R.id.tv_moments).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        View narration = dialog.findViewById(R.id.tv_share_narration);
        // The narration option appears only for CODE_NARRATOR.
        narration.setVisibility(code == CODE_NARRATOR ? View.VISIBLE : View.GONE);
        narration.setOnClickListener(v -> {
            dialog.dismiss();
            EventBus.getDefault().post(new ShareJJYEvent());
        });
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public void setShareInfoAll(ShareInfoAll shareInfoAll) {
        this.shareInfoAll = shareInfoAll;
    }

    public ShareInfoAll getShareInfoAll() {
        return shareInfoAll;
    }

    public void show() {
        dialog.show();
    }

    private void share(int scene) {
        // Dismissed first, so the sheet closes even when there is nothing to share.
        dialog.dismiss();
        ShareInfoAll.ShareInfo info = shareInfoAll == null ? null : shareInfoAll.wechat;
        if (info == null) {
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = info.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = info.title;
        message.description = info.desc;
        ShareUtil.send(activity, scene, "webpage", message);
    }
}
