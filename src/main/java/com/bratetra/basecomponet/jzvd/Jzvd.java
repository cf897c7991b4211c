/*
 * A video view that shares one engine among all its instances. Only the view in CURRENT_JZVD
 * drives the engine, and starting another view resets the one that played. The state goes from
 * normal to preparing, then playing or paused, and ends in auto-complete or error. Each pause or
 * reset stores the watched percent through JZUtils, never lowering it. The lifecycle statics pause
 * and resume the current view around the screen going to the background.
 */
package com.bratetra.basecomponet.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.mmkv.VideoMMKV;

/**
 * A video player view: the cover with a start button until it plays, then the video. One player
 * plays at a time; the statics act on that one.
 */
public class Jzvd extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_AUTO_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    /** Screen orientations for full screen and back. */
    public static int FULLSCREEN_ORIENTATION;
    public static int NORMAL_ORIENTATION;
    /** Set once the user agreed to play over mobile data. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;

    /**
     * The one view bound to the engine; every instance method checks against it before touching
     * the engine, so a stale view cannot control another's playback.
     */
    protected static Jzvd CURRENT_JZVD;
    private static JZMediaInterface mediaInterface;
    /**
     * Set only when goOnPlayOnPause paused the video, so a video the user paused stays paused on
     * return.
     */
    private static boolean pausedByLifecycle;

    public int state = STATE_NORMAL;
    protected boolean looping;
    private boolean muted;
    public String url;
    public ImageView thumbImageView;
    public TextView startButton;
    public TextView titleTextView;
    private Surface surface;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        // Children are added bottom to top: the video, then the cover over it, the title, and the
        // start button on top.
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surface = new Surface(st);
                // The surface can arrive before or after startVideo; it is attached here only if
                // this view already plays, otherwise startVideo attaches it.
                if (CURRENT_JZVD == Jzvd.this && mediaInterface != null) {
                    mediaInterface.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release its SurfaceTexture itself once the
                // Surface made from it is released.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(0xFFFFFFFF);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(0xFFFFFFFF);
        startButton.setBackgroundColor(0x99000000);
        startButton.setPadding(24, 12, 24, 12);
        startButton.setOnClickListener(v -> onClickStart());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (state == STATE_PLAYING) {
                pause();
            } else if (state == STATE_PAUSE) {
                resume();
            }
        });
    }

    public static void setMediaInterface(JZMediaInterface media) {
        mediaInterface = media;
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    /** Stops and releases the player that plays, keeping how far it got. */
    /** Whether the player took the back press (to leave full screen): this player has no full screen. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            // reset stores the percent reached before the engine is released.
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    /** Pauses the playing video as its screen goes to the background. */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) {
            CURRENT_JZVD.pause();
            pausedByLifecycle = true;
        }
    }

    /** Goes on with the video goOnPlayOnPause paused. */
    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PAUSE && pausedByLifecycle) {
            CURRENT_JZVD.resume();
        }
        // Cleared in every case, so a later resume without a lifecycle pause does nothing.
        pausedByLifecycle = false;
    }

    /** Starts with the sound off (a cover video). */
    public void startVideoNoSound() {
        // muted stays set, so later starts of this view are silent too.
        muted = true;
        startVideo();
    }

    public void setUp(String url, String title, int screen) {
        // A view set up again while playing first stops its old video, storing how far it got.
        if (CURRENT_JZVD == this) {
            reset();
            CURRENT_JZVD = null;
        }
        this.url = url;
        titleTextView.setText(title);
        state = STATE_NORMAL;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    protected void onClickStart() {
        startVideo();
    }

    public void startVideo() {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Only one view plays: the one that played before goes back to its cover and frees the
        // engine.
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.reset();
        }
        CURRENT_JZVD = this;
        if (mediaInterface == null) {
            mediaInterface = new JZMediaSystem();
        }
        mediaInterface.jzvd = this;
        // The volume must be set before prepare, because the engine applies it when it creates its
        // player.
        mediaInterface.volume = muted ? 0f : 1f;
        state = STATE_PREPARING;
        startButton.setVisibility(GONE);
        mediaInterface.prepare(url);
        // This comes after prepare, because prepare replaces the player and a surface set earlier
        // would be lost.
        if (surface != null) {
            mediaInterface.setSurface(surface);
        }
    }

    void onPrepared() {
        // Ignores a late ready callback once this view was reset or another view took the engine.
        if (CURRENT_JZVD == this && state == STATE_PREPARING) {
            state = STATE_PLAYING;
            thumbImageView.setVisibility(GONE);
            mediaInterface.start();
        }
    }

    public void onAutoCompletion() {
        if (looping) {
            // A looping video is prepared again from the start, so it stays current and keeps its
            // state cycle.
            startVideo();
            return;
        }
        state = STATE_AUTO_COMPLETE;
        // Reaching the end counts as 100 percent and marks the course as completed under this url.
        saveProgress(100);
        VideoMMKV.get().setCourseCompleted(url);
        mediaInterface.release();
        CURRENT_JZVD = null;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    public void onError(int what, int extra) {
        // The engine is kept; a tap on the start button prepares the video again from the start.
        state = STATE_ERROR;
        startButton.setVisibility(VISIBLE);
    }

    public void pause() {
        if (CURRENT_JZVD == this && state == STATE_PLAYING) {
            mediaInterface.pause();
            state = STATE_PAUSE;
            saveProgress(percent());
            startButton.setVisibility(VISIBLE);
        }
    }

    public void resume() {
        if (CURRENT_JZVD == this && state == STATE_PAUSE) {
            mediaInterface.start();
            state = STATE_PLAYING;
            startButton.setVisibility(GONE);
        }
    }

    /** Back to the cover, the engine released; how far it got is kept. */
    protected void reset() {
        // Only playing or paused states have a known duration; in the other states nothing is
        // stored.
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            saveProgress(percent());
        }
        // The engine is released only while it is bound to this view, so resetting an idle view
        // leaves another view's playback alone.
        if (mediaInterface != null && mediaInterface.jzvd == this) {
            mediaInterface.release();
        }
        state = STATE_NORMAL;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    private int percent() {
        long duration = mediaInterface.getDuration();
        // The multiplication is done in long, then divided: at 45000 ms of 180000 ms, 4500000 /
        // 180000 gives 25; an unknown duration of 0 gives 0.
        return duration > 0 ? (int) (mediaInterface.getCurrentPosition() * 100 / duration) : 0;
    }

    private void saveProgress(int percent) {
        // Keeps the highest percent: with 60 stored, a pause at 25 is not saved, so watching the
        // start again does not lower it.
        if (url != null && percent >= JZUtils.getSavedProgressPercent(getContext(), url)) {
            JZUtils.saveProgressPercent(getContext(), url, percent);
        }
    }
}
