package com.calberel.project.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.calberel.project.R;

import java.io.File;

/**
 * Bottom sheet that shares a screenshot through the apps on the device that take images.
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
        return R.layout.dialog_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView shareTv = findViewById(R.id.tv_share);
        TextView cancelTv = findViewById(R.id.tv_cancel);
        shareTv.setOnClickListener(v -> {
            if (screenshotPath != null) {
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(screenshotPath)));
                getContext().startActivity(Intent.createChooser(send, shareTv.getText()));
            }
            dismiss();
        });
        cancelTv.setOnClickListener(v -> dismiss());
    }
}
