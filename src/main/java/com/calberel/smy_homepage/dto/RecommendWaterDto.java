package com.calberel.smy_homepage.dto;

import com.calberel.smy_basemodule.entity.Promote_album_list;

import java.io.Serializable;
import java.util.List;

/** One page of the recommend tab's album waterfall. */
public class RecommendWaterDto implements Serializable {
    public List<Promote_album_list> items;
}
