/*
 * Holds one recognised exhibit as a bean with private fields, one getter and one setter per text
 * value. The field names keep the snake_case of the answer they come from.
 */
package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** One recognised exhibit: its name and venue, text, audio and pictures. */
public class RecognizeResultBean implements Serializable {
    private String name;
    private String scenic_name;
    private String scenic_id;
    private String intro;
    private String audio_url;
    private ArrayList<String> pics;
    private String preview_url;
    private String biz_code;
    /**
     * Kept as text, not a boolean; ScenicDetailBean's field of the same name uses "1" for an
     * online museum.
     */
    private String is_museum_online;

    public String getName() { return name; }
    public String getScenic_name() { return scenic_name; }
    public String getScenic_id() { return scenic_id; }
    public String getIntro() { return intro; }
    public String getAudio_url() { return audio_url; }
    public String getPreview_url() { return preview_url; }
    public String getBiz_code() { return biz_code; }
    public String getIs_museum_online() { return is_museum_online; }

    public void setName(String name) { this.name = name; }
    public void setScenic_name(String scenic_name) { this.scenic_name = scenic_name; }
    public void setScenic_id(String scenic_id) { this.scenic_id = scenic_id; }
    public void setIntro(String intro) { this.intro = intro; }
    public void setAudio_url(String audio_url) { this.audio_url = audio_url; }
    /**
     * The raw list is stored as given, not copied, so later changes by the caller show here. The
     * annotation silences the unchecked assignment of a raw ArrayList to ArrayList<String>.
     */
    @SuppressWarnings("unchecked")
    public void setPics(ArrayList pics) { this.pics = pics; }
    public void setPreview_url(String preview_url) { this.preview_url = preview_url; }
    public void setBiz_code(String biz_code) { this.biz_code = biz_code; }
    public void setIs_museum_online(String is_museum_online) { this.is_museum_online = is_museum_online; }
}
