/*
 * Shows the photo at bitmap_path and asks AiManager to recognise it for the scenic_id extra, then
 * lists what comes back. The results layout is the single place where text goes: status swaps in
 * one message, and show swaps in one tappable row per recognised exhibit. A tap opens an
 * AiResultDialog filled from that row's bean, whose report action opens the error-correction
 * screen. The intent helper is static and package-visible, so RecognizeActivity2 builds its intent
 * the same way but with venue "0".
 */
package com.bratetra.narration.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.basecomponet.common.bean.RecognizeResultBean;
import com.bratetra.basecomponet.common.bean.RecognizeTextResponse;
import com.bratetra.basecomponet.common.view.dialog.AiResultDialog;
import com.calberel.smy_basemodule.ui.activity.ErrorCorrectionActivity;

import java.io.File;

/**
 * The result of a photo recognition: the photo is sent with the venue ("0": any) and the exhibits
 * found are listed, best first; a tap shows the exhibit (play, details, report).
 */
public class RecognizeActivity3 extends Activity {

    /**
     * Only this overload adds is_museum_online; intents built through intent alone do not carry
     * it.
     */
    public static void open(Activity activity, String scenicId, String scenicName, String bitmapPath, Object unused,
                            int from, String isMuseumOnline) {
        activity.startActivity(intent(activity, RecognizeActivity3.class, scenicId, scenicName, bitmapPath, from)
                .putExtra("is_museum_online", isMuseumOnline));
    }

    /**
     * Collects the four extras that onCreate reads, with the target screen passed in so subclasses
     * reuse the same keys.
     */
    static Intent intent(Activity activity, Class<?> screen, String scenicId, String scenicName, String bitmapPath, int from) {
        return new Intent(activity, screen).putExtra("scenic_id", scenicId).putExtra("scenic_name", scenicName)
                .putExtra("bitmap_path", bitmapPath).putExtra("from", from);
    }

    /**
     * Created in onCreate before the first status call, and both status and show clear it before
     * adding anything, so stale rows never stay.
     */
    private LinearLayout results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The same path is used for the preview and for recognition, so the preview always shows
        // the photo that was sent.
        String path = getIntent().getStringExtra("bitmap_path");
        ImageView photo = new ImageView(this);
        com.bratetra.basecomponet.imageload.GlideWrapper.loadImage(path, photo);
        // The preview is fixed at 400 by 400 pixels, whatever the screen density.
        root.addView(photo, new LinearLayout.LayoutParams(400, 400));
        results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        root.addView(results);
        scroll.addView(root);
        setContentView(scroll);
        // The waiting message is set before the request starts, so something is shown until the
        // callback replaces it.
        status("识别中...");
        AiManager manager = new AiManager(this);
        // The scenic id goes along unchanged, so a missing extra passes null to recognizeImage.
        manager.recognizeImage(path, getIntent().getStringExtra("scenic_id"), this::show);
    }

    private void status(String text) {
        results.removeAllViews();
        TextView view = new TextView(this);
        view.setText(text);
        results.addView(view);
    }

    /**
     * Three outcomes: no response gives the network message, a response with no result or an empty
     * scenic_list gives the not-found hint, and otherwise the list is redrawn.
     */
    private void show(RecognizeTextResponse response) {
        if (response == null) {
            status("网络不稳定");
            return;
        }
        if (response.getResult() == null || response.getResult().getScenic_list() == null
                || response.getResult().getScenic_list().isEmpty()) {
            status("未识别到展品，换个角度再试试");
            return;
        }
        results.removeAllViews();
        // Rows are added in the order of scenic_list, with no sorting done here.
        for (RecognizeResultBean bean : response.getResult().getScenic_list()) {
            TextView row = new TextView(this);
            row.setText(bean.getName() + " · " + bean.getScenic_name());
            row.setPadding(20, 20, 20, 20);
            // Each lambda captures its own bean, so a tap opens the exhibit of that row.
            row.setOnClickListener(v -> showExhibit(bean));
            results.addView(row);
        }
    }

    private void showExhibit(RecognizeResultBean bean) {
        AiResultDialog dialog = new AiResultDialog(this, 2);
        dialog.setListener(new AiResultDialog.OnUserOperateListener() {
            @Override
            public void onReportClick() {
                // The title joins the two names with a dash, e.g. scenic "North Hall" and exhibit
                // "Bronze Vase" give "North Hall-Bronze Vase".
                ErrorCorrectionActivity.open(RecognizeActivity3.this, bean.getScenic_id(),
                        bean.getScenic_name() + "-" + bean.getName(), "1", "", "");
            }

            @Override
            public void onAIShareClick() {
            }

            @Override
            public void onCloseClick() {
            }
        });
        // updateView comes after show; Android's Dialog runs onCreate on its first show, so
        // anything the dialog sets up there exists by the time it is filled.
        dialog.show();
        dialog.updateView(bean);
    }
}
