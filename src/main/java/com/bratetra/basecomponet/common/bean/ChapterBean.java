package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A chapter of a course: its media, whether it can be tried before buying, and its brief. */
public class ChapterBean implements Serializable {
    public String audio_id;
    public String title;
    public String brief;
    public String image_url;
    public String media_url;
    /** "1": playable before the course is bought. */
    public String is_trial;
    public String audio_size;
    public int duration_seconds;
    public List<Img> imgs;
    public boolean selected;

    public List<Img> getImgs() { return imgs; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public static class Img implements Serializable {
        public String img_url;

        public String getImg_url() { return img_url; }
    }
}
