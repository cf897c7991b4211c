/*
 * Holds one video's detail and rand_video_list. Both use VideoEntity, so the main video and the
 * listed ones share one shape.
 */
package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.VideoEntity;

import java.io.Serializable;
import java.util.List;

/** A video and some others picked at random. */
public class VideoDetailEntity implements Serializable {
    public VideoEntity detail;
    public List<VideoEntity> rand_video_list;

    public VideoEntity getDetail() { return detail; }
    public List<VideoEntity> getRand_video_list() { return rand_video_list; }
}
