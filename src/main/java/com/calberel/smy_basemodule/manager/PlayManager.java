package com.calberel.smy_basemodule.manager;

import android.app.Activity;

import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.audio.ExoAudioPlayer;

/**
 * What the floating audio button does.
 */
public class PlayManager {

    /** Pauses the current audio, or goes on with it. */
    public void onMiddleButtonClick(Activity activity) {
        ExoAudioPlayer player = AudioService.mMediaPlayer;
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.resume();
        }
    }
}
