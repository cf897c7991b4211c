package com.bratetra.basecomponet.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * The app's video player: on mobile data it asks once before it plays (tv_continue goes on), and
 * it tells its listener when a video ends or fails.
 */
public class MyJzvdStd extends Jzvd {

    public interface Listener {
        void onAutoCompletion();

        void onError(int what, int extra);
    }

    /** The Wi-Fi prompt's button: "继续播放", with the size to load when the page sets it. */
    public TextView tv_continue;
    private final LinearLayout wifiLayout;
    private Listener listener;
    private boolean fromChapterInfo;
    private boolean fromScenicInfo;
    private boolean fromStamp;

    public MyJzvdStd(Context context) {
        this(context, null);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        wifiLayout = new LinearLayout(context);
        wifiLayout.setOrientation(LinearLayout.VERTICAL);
        wifiLayout.setGravity(Gravity.CENTER);
        wifiLayout.setBackgroundColor(0xCC000000);
        TextView tip = new TextView(context);
        tip.setText("您当前正在使用移动网络，继续播放将消耗流量");
        tip.setTextColor(0xFFFFFFFF);
        wifiLayout.addView(tip);
        tv_continue = new TextView(context);
        tv_continue.setText("继续播放");
        tv_continue.setTextColor(0xFFFFFFFF);
        tv_continue.setPadding(24, 24, 24, 24);
        tv_continue.setOnClickListener(v -> {
            WIFI_TIP_DIALOG_SHOWED = true;
            wifiLayout.setVisibility(GONE);
            startVideo();
        });
        wifiLayout.addView(tv_continue);
        wifiLayout.setVisibility(GONE);
        addView(wifiLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Set on course pages, where the chapters are the page's own list. */
    public void setFromChapterInfo(boolean fromChapterInfo) {
        this.fromChapterInfo = fromChapterInfo;
    }

    /** Set on a scenic page's cover video (noted in the log with the player's events). */
    public void setFromScenicInfo(boolean fromScenicInfo) {
        this.fromScenicInfo = fromScenicInfo;
    }

    /** A source that loops starts again at its end; the stamp page's player shows no start button. */
    public void setUp(JZDataSource source, int screen) {
        setUp(source.url, source.title, screen);
        looping = source.looping;
        if (fromStamp) {
            hideStartButton();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The stamp page's player: it plays the stamp video without a start button. */
    public void setFromStamp(boolean fromStamp) {
        this.fromStamp = fromStamp;
    }

    public void hideStartButton() {
        startButton.setVisibility(GONE);
    }

    /** Asks before playing over mobile data. */
    public void showWifiDialog() {
        wifiLayout.setVisibility(VISIBLE);
    }

    /** Notes a user action on the player (for the log). */
    public void onEvent(int type) {
        XLog.i("MyJzvdStd", "event " + type + " " + url + (fromChapterInfo ? " (chapter)" : "") + (fromScenicInfo ? " (scenic)" : ""));
    }

    @Override
    protected void onClickStart() {
        if (NetUtils.isConnected() && !NetUtils.isWifi() && !WIFI_TIP_DIALOG_SHOWED) {
            showWifiDialog();
        } else {
            startVideo();
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (listener != null && !looping) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (listener != null) {
            listener.onError(what, extra);
        }
    }
}
