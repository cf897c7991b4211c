package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A page of videos. */
public class VideoListEntity implements Serializable {
    public List<VideoEntity> items;
}
