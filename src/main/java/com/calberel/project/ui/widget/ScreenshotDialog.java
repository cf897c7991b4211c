/*
 * Shows a screenshot preview popup with two actions: a feedback action that routes to a feedback
 * screen carrying the image path, and a share action that opens a nested share popup. `setImgPath`
 * has to be called before the popup's content is initialised, because `initPopupContent` reads
 * `imgPath` there to load the thumbnail and to hand the path to the share popup. The two click
 * handlers re-check `imgPath` when tapped, so a missing path turns both actions into no-ops.
 */
package com.calberel.project.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.calberel.project.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

public class ScreenshotDialog extends PositionPopupView {

    private String imgPath;

    private Context context;

    private BasePopupView shareDialog;

    public ScreenshotDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The share popup is built here with the path as it stands at this moment, so changing
        // `imgPath` afterwards does not reach the share popup.
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setScreenshotPath(imgPath);
        this.shareDialog = new XPopup.Builder(context).asCustom(shareDialog);
        ImageView screenshotIv = findViewById(R.id.iv);
        if (imgPath != null) {
            // The image is first centre-cropped to fill the view, then its corners are rounded by
            // 5dp converted to pixels for the current screen density.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(),
                            new RoundedCorners(DisplayUtil.dip2px(context, 5f))));
            Glide.with(context).load(imgPath).apply(options).into(screenshotIv);
        }
        TextView feedbackTv = findViewById(R.id.feedbackTv);
        TextView shareTv = findViewById(R.id.shareTv);
        feedbackTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgPath != null) {
                    // The feedback screen is reached by route path and receives the screenshot
                    // under the "img_path" extra.
                    ARouter.getInstance()
                            .build("/User/path/FeedbackActivity")
                            .withString("img_path", imgPath)
                            .navigation();
                }
            }
        });
        shareTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgPath != null) {
                    // This shows the share popup prepared during content initialisation instead of
                    // building a new one for each tap.
                    ScreenshotDialog.this.shareDialog.show();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_screenshot;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
