package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A programme of an FM album, with its download state on this device. */
public class FmAudioItemBean implements Serializable {
    /** The album's row for this programme; downloads are filed under it. */
    public int id;
    public int audio_id;
    public int album_id;
    public String title;
    public String audio_url;
    public String img_url;
    /** Bytes, as text. */
    public String audio_size;
    public String duration;
    public boolean isCheck;
    /** 4 not downloaded, 2 downloading, 3 or 0 paused, 5 downloaded, 7 failed. */
    public int downloadStatus;
    public float downloadProcess;
}
