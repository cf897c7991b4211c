package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** One audio of a narration point. */
public class AudioBean implements Serializable {
    private String audio_url;

    public String getAudio_url() { return audio_url; }
}
