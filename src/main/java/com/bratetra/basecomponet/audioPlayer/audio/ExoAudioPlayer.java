package com.bratetra.basecomponet.audioPlayer.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.bratetra.basecomponet.common.bean.ExplainAudioBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's audio player, on the platform MediaPlayer. Every state change is posted as an
 * {@link AudioEvent} with the audio being played, and the playing state once a second while it
 * plays, so the screens can move their progress bars.
 */
public class ExoAudioPlayer {
    private static final long TICK_MS = 1000;
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                post(AudioEvent.PLAY_PLAYING);
                handler.postDelayed(this, TICK_MS);
            }
        }
    };
    private ExplainAudioBean bean;
    private boolean prepared;
    /** The last audio failed to load or play, so resume() loads it again. */
    private boolean failed;

    public ExoAudioPlayer() {
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            resume();
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            post(AudioEvent.PLAY_END);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            failed = true;
            handler.removeCallbacks(tick);
            post(AudioEvent.PLAY_END);
            return true;
        });
    }

    /** Starts the audio from its beginning, in place of whatever played. */
    public void play(ExplainAudioBean audio) {
        handler.removeCallbacks(tick);
        bean = audio;
        prepared = false;
        failed = false;
        player.reset();
        try {
            player.setDataSource(audio.getAudioUrl());
            player.prepareAsync();
            post(AudioEvent.PLAY_LOADING);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            post(AudioEvent.PLAY_END);
        }
    }

    /** The audio loaded last, null before any. */
    public ExplainAudioBean getAudioBean() {
        return bean;
    }

    /** The url of the audio loaded last, null before any. */
    public String getUrl() {
        return bean == null ? null : bean.getAudioUrl();
    }

    /** Plays faster or slower (1 = normal), from now on if it plays. */
    public void setSpeed(float speed) {
        if (isPlaying()) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(tick);
            post(AudioEvent.PLAY_PAUSE);
        }
    }

    public void resume() {
        if (failed) {
            play(bean);
        } else if (prepared && !player.isPlaying()) {
            player.start();
            post(AudioEvent.PLAY_PLAYING);
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Goes to a position in milliseconds. */
    public void seekTo(long ms) {
        if (prepared) {
            player.seekTo((int) Math.max(0, Math.min(ms, player.getDuration())));
            post(isPlaying() ? AudioEvent.PLAY_PLAYING : AudioEvent.PLAY_PAUSE);
        }
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    private void post(int code) {
        EventBus.getDefault().post(new AudioEvent(code, bean));
    }
}
