package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/**
 * One piece of audio the player can play: a narration point, an FM programme or a course chapter.
 */
public class ExplainAudioBean implements Serializable {
    private int type;
    private String iconUrl;

    public int getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
