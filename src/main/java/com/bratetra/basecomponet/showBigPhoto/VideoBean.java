package com.bratetra.basecomponet.showBigPhoto;

import java.io.Serializable;

/** A video of a scenic spot: its file and its cover picture. */
public class VideoBean implements Serializable {
    public String vod_url;
    public String pic_url;
}
