package com.bratetra.basecomponet.audioPlayer.audio;

import android.media.MediaPlayer;

import com.bratetra.basecomponet.common.bean.ExplainAudioBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's audio player, on the platform MediaPlayer. Every state change is posted as an
 * {@link AudioEvent} with the audio being played.
 */
public class ExoAudioPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private ExplainAudioBean bean;

    public boolean isPlaying() {
        return bean != null && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            EventBus.getDefault().post(new AudioEvent(AudioEvent.PLAY_PAUSE, bean));
        }
    }

    public void resume() {
        if (bean != null && !player.isPlaying()) {
            player.start();
            EventBus.getDefault().post(new AudioEvent(AudioEvent.PLAY_PLAYING, bean));
        }
    }

    public int getCurrentPosition() {
        return bean == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return bean == null ? 0 : player.getDuration();
    }
}
