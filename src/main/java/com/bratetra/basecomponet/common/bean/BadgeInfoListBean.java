/*
 * Holds one badge as the server answers it, read through getters. Only isClock, clock_cday,
 * clock_id and show_badge have setters, so code that records or draws a stamp updates those fields
 * in place on the same object.
 */
package com.bratetra.basecomponet.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One badge of a scenic, with the signed-in user's stamp of it (is_clock 1) if there is one. */
public class BadgeInfoListBean implements Serializable {
    private String badge_id;
    private String img_url;
    private String badge_name;
    private String scenic_name;
    private String scenic_id;
    /** How many people stamped it. */
    private String clock_num;
    /**
     * Gson fills this camel-case field from the JSON key is_clock.
     */
    @SerializedName("is_clock")
    private int isClock;
    /**
     * clock_cday, clock_id and mood_id stay as text, as the JSON gives them.
     */
    private String clock_cday;
    private String clock_id;
    private String mood_id;
    /** 1 once the badge is drawn stamped. */
    private int show_badge;

    public String getBadge_id() {
        return badge_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getBadge_name() {
        return badge_name;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public String getScenic_id() {
        return scenic_id;
    }

    public String getClock_num() {
        return clock_num;
    }

    public int getIsClock() {
        return isClock;
    }

    /**
     * Changes the stamp flag in memory only; nothing here tells the server.
     */
    public void setIsClock(int isClock) {
        this.isClock = isClock;
    }

    public String getClock_cday() {
        return clock_cday;
    }

    public void setClock_cday(String clock_cday) {
        this.clock_cday = clock_cday;
    }

    public String getClock_id() {
        return clock_id;
    }

    public void setClock_id(String clock_id) {
        this.clock_id = clock_id;
    }

    public String getMood_id() {
        return mood_id;
    }

    public int getShow_badge() {
        return show_badge;
    }

    /**
     * Lets the page mark that the badge has been drawn stamped, apart from isClock.
     */
    public void setShow_badge(int show_badge) {
        this.show_badge = show_badge;
    }
}
