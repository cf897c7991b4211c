package com.bratetra.basecomponet.audioPlayer;

import com.bratetra.basecomponet.audioPlayer.audio.ExoAudioPlayer;

/**
 * Holds the app's one audio player, shared by every screen.
 */
public class AudioService {
    public static ExoAudioPlayer mMediaPlayer;

    public static ExoAudioPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }
}
