package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.ExhibitionTypeBean;
import com.bratetra.basecomponet.common.bean.VideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of topics; a museum's topic list also gives its kinds. */
public class VideoTopicListEntity implements Serializable {
    public String page_title;
    public List<VideoEntity> items;
    public ArrayList<ExhibitionTypeBean> type_list;
}
