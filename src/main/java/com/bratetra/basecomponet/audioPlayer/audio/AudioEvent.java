package com.bratetra.basecomponet.audioPlayer.audio;

import com.bratetra.basecomponet.common.bean.ExplainAudioBean;

/**
 * Posted on EventBus whenever the player's state changes, and every second while it plays.
 */
public class AudioEvent {
    public static final int PLAY_PLAYING = 1;
    public static final int PLAY_PAUSE = 2;
    public static final int PLAY_END = 3;
    /** The audio is being fetched and prepared. */
    public static final int PLAY_LOADING = 4;

    private final int code;
    private final ExplainAudioBean explainAudioBean;

    public AudioEvent(int code, ExplainAudioBean explainAudioBean) {
        this.code = code;
        this.explainAudioBean = explainAudioBean;
    }

    public int getCode() {
        return code;
    }

    public ExplainAudioBean getExplainAudioBean() {
        return explainAudioBean;
    }
}
