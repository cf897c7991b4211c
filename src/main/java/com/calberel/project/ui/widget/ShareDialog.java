package com.calberel.project.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.calberel.project.R;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Bottom sheet that sends a screenshot to a WeChat chat or to Moments.
 */
public class ShareDialog extends BasePopupView {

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
        findViewById(R.id.tv_share_title).setVisibility(GONE);
        findViewById(R.id.tv_share_narration).setVisibility(GONE);
        findViewById(R.id.tv_wechat).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.tv_moments).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void share(int scene) {
        dismiss();
        WXImageObject image = new WXImageObject();
        image.imagePath = screenshotPath;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(image);
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), Commons.WEIXIN_ID);
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtil.showLongToast(getContext(), "请先安装微信");
        }
    }
}
