/*
 * Builds a white, full-width popup in code and shows it at the bottom of the anchor's window. The
 * play text toggles narration through AudioPlayManager, using the bean from setBroadCastPointBean
 * and the public scenic_name. A click does not change the label itself; only dealAudioEvent does,
 * so it follows the player's reported state.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.bean.BroadCastPointBean;

/**
 * A scenic spot's introduction over its page: the text (tv_intro) and a button playing or pausing
 * the introduction's narration, showing the player's state (dealAudioEvent).
 */
public class ScenicIntroPopupWindow extends PopupWindow {
    /**
     * Public, so the caller sets the introduction text on it directly.
     */
    public TextView tv_intro;
    /**
     * Passed to the player with every toggle, so it should be set before the user presses play.
     */
    public String scenic_name;
    private final TextView tvPlay;
    private final View anchor;
    private BroadCastPointBean bean;

    public ScenicIntroPopupWindow(Context context, View anchor, PopupWindow.OnDismissListener listener) {
        super(context);
        this.anchor = anchor;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(48, 48, 48, 48);
        tvPlay = new TextView(context);
        tvPlay.setText("播放");
        tvPlay.setPadding(0, 0, 0, 24);
        tvPlay.setOnClickListener(v -> {
            if (bean != null) {
                // Casts the context to Activity, so the popup must be built with an activity;
                // clicks made before a bean is set do nothing.
                AudioPlayManager.play((Activity) context, "toggle", 0, bean.getScenic_id(), 0, scenic_name, bean);
            }
        });
        content.addView(tvPlay);
        tv_intro = new TextView(context);
        content.addView(tv_intro, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a non-null background, lets a tap outside
        // the popup or Back close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(listener);
    }

    public void show() {
        // Gravity.BOTTOM with zero offsets places it at the bottom edge of the window that holds
        // the anchor.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** The introduction's narration point. */
    public void setBroadCastPointBean(BroadCastPointBean bean) {
        this.bean = bean;
    }

    /** Shows whether the introduction plays ("暂停") or not ("播放"). */
    public void dealAudioEvent(AudioEvent event) {
        // Loading counts as playing, so the label reads 暂停 while audio buffers; any other code
        // shows 播放.
        tvPlay.setText(event.getCode() == AudioEvent.PLAY_PLAYING || event.getCode() == AudioEvent.PLAY_LOADING ? "暂停" : "播放");
    }
}
