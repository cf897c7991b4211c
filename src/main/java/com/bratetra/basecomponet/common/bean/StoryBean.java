package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A story of a scenic spot: an FM programme (id) of an album (album_id). */
public class StoryBean implements Serializable {
    public String id;
    public String album_id;
    public String title;
    public String img_url;
}
