/*
 * Builds its layout in code: a preview, the name, the venue, the intro and a row of five text
 * buttons. Buttons act only once updateView has supplied a result bean and setListener a listener.
 * Play hands the bean's ids, texts and audio URL to the player as AUDIO_TYPE_AI. Detail routes to
 * the spot page by biz code. Report and share defer to the listener. Continue dismisses, posts a
 * ContinueGuideEvent on the default EventBus, then calls onCloseClick.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.bean.RecognizeResultBean;
import com.bratetra.basecomponet.common.eventbean.ContinueGuideEvent;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_comlibrary.arouter.AppRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * The exhibit a recognition found: picture, name, venue and text, with buttons to play its
 * narration, open its page, report a wrong result, share it, or go on recognising (close).
 */
public class AiResultDialog extends Dialog {
    /** Narration audio of a recognised exhibit (player type). */
    public static final int AUDIO_TYPE_AI = 6;

    private final Activity activity;
    private final ImageView preview;
    private final TextView name;
    private final TextView scenic;
    private final TextView intro;
    private final LinearLayout buttons;
    private RecognizeResultBean bean;
    private OnUserOperateListener listener;

    public AiResultDialog(Activity activity, int from) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(30, 30, 30, 30);
        preview = new ImageView(activity);
        name = new TextView(activity);
        scenic = new TextView(activity);
        intro = new TextView(activity);
        buttons = new LinearLayout(activity);
        // The preview is fixed at 240 by 240 and the padding is 30; all of these are raw pixels,
        // not dp.
        root.addView(preview, new LinearLayout.LayoutParams(240, 240));
        root.addView(name);
        root.addView(scenic);
        root.addView(intro);
        root.addView(buttons);
        // The scenic id and biz code arrive as text and go through parse, so a missing or
        // non-numeric value is passed as 0.
        button("播放", () -> AudioPlayManager.play(activity, "play", 0, parse(bean.getScenic_id()), 0, 0,
                parse(bean.getBiz_code()), bean.getName(), bean.getScenic_name(), "", bean.getPreview_url(),
                bean.getAudio_url(), AUDIO_TYPE_AI));
        button("详情", () -> AppRouter.getInstance().build("/narration/path/SpotPlayActivity")
                .withString("id", bean.getBiz_code()).navigation(activity));
        button("纠错", () -> listener.onReportClick());
        button("分享", () -> listener.onAIShareClick());
        // The dialog closes first, then EventBus subscribers are told to resume recognition, and
        // the listener is told last.
        button("继续识别", () -> {
            dismiss();
            EventBus.getDefault().post(new ContinueGuideEvent());
            listener.onCloseClick();
        });
        setContentView(root);
    }

    private void button(String text, Runnable action) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setPadding(16, 24, 16, 0);
        button.setOnClickListener(v -> {
            // Every button shares this guard, so the action lambdas can read bean and listener
            // without their own null checks.
            if (bean != null && listener != null) {
                action.run();
            }
        });
        buttons.addView(button);
    }

    /**
     * Any RuntimeException from Integer.parseInt, such as a NumberFormatException for null or
     * "12a", yields 0.
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void setListener(OnUserOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called again with a new result; the texts are replaced, but the preview keeps its
     * previous picture when the new preview URL is null.
     */
    public void updateView(RecognizeResultBean bean) {
        this.bean = bean;
        name.setText(bean.getName());
        scenic.setText(bean.getScenic_name());
        intro.setText(bean.getIntro());
        if (bean.getPreview_url() != null) {
            GlideWrapper.loadImage(bean.getPreview_url(), preview);
        }
    }

    public interface OnUserOperateListener {
        void onReportClick();

        void onAIShareClick();

        void onCloseClick();
    }
}
