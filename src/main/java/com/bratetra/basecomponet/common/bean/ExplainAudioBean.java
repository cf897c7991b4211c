package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/**
 * One piece of audio the player can play: a narration point, an FM programme or a course chapter.
 */
public class ExplainAudioBean implements Serializable {
    private int type;
    private String iconUrl;
    /** The audio's own id (an FM programme's audio id). */
    private int broadcastId;
    /** The album (or scenic spot) it belongs to. */
    private int parentId;
    private int buildingId;
    private String audioUrl;
    private String title;

    public ExplainAudioBean() {
    }

    public ExplainAudioBean(int type, int broadcastId, int parentId, int buildingId, String audioUrl, String iconUrl, String title) {
        this.type = type;
        this.broadcastId = broadcastId;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.audioUrl = audioUrl;
        this.iconUrl = iconUrl;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getTitle() {
        return title;
    }
}
