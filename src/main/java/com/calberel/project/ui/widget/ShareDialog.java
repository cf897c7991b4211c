/*
 * Popup on the shared share-sheet layout. It keeps only the WeChat chat, Moments and cancel
 * buttons, and sends the image at screenshotPath to the chosen scene through ShareUtil.
 */
package com.calberel.project.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetra.basecomponet.umeng.ShareUtil;
import com.calberel.project.R;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Bottom sheet that sends a screenshot to a WeChat chat or to Moments.
 */
public class ShareDialog extends BasePopupView {

    /**
     * Must be set through setScreenshotPath before a share button is tapped, because the send
     * reads it at tap time.
     */
    private String screenshotPath;

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_sheet;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The layout's title and narration rows are hidden, since this popup shares only an image.
        findViewById(R.id.tv_share_title).setVisibility(GONE);
        findViewById(R.id.tv_share_narration).setVisibility(GONE);
        findViewById(R.id.tv_wechat).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.tv_moments).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void share(int scene) {
        // The sheet closes first, then the image message is built from the file path and sent.
        dismiss();
        WXImageObject image = new WXImageObject();
        image.imagePath = screenshotPath;
        ShareUtil.send(getContext(), scene, "img", new WXMediaMessage(image));
    }
}
