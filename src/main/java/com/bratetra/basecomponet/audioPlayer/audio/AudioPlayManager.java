package com.bratetra.basecomponet.audioPlayer.audio;

/**
 * Starts and controls playback for the screens.
 */
public class AudioPlayManager {
    /** 课程试听 */
    public static final int TYPE_COURSE_FREE_LISTEN = 4;
}
