package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.BroadCastPointBean;
import com.bratetra.basecomponet.common.bean.GuiderBean;
import com.bratetra.basecomponet.common.bean.HotCourseBean;
import com.bratetra.basecomponet.common.bean.NewsBean;
import com.bratetra.basecomponet.common.bean.ScenicBean;
import com.bratetra.basecomponet.common.bean.ScenicDetailBean;
import com.bratetra.basecomponet.common.bean.StoryBean;
import com.calberel.smy_basemodule.dto.GoldSay;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic spot's home page: the spot, its narrations (official and others), hot courses, a
 * museum's treasures (bao), articles (bowen) and exhibitions (zhanlan), a spot's stories, the
 * spots nearby, the recommended gold-say tours, its narration points (spots), and whether the
 * signed-in user has bought its ticket (has_pay 1).
 */
public class ScenicHomeEntity implements Serializable {
    public ScenicDetailBean scenic_info;
    public List<GuiderBean> official_explain;
    public List<GuiderBean> other_explain;
    public List<HotCourseBean> hot_course;
    public List<BroadCastPointBean> bao;
    public List<NewsBean> bowen;
    public List<Exhibition> zhanlan;
    public List<StoryBean> story_list;
    public List<ScenicBean> scenic_nearby;
    public List<GoldSay> gold_tour;
    public List<BroadCastPointBean> spots;
    public int has_pay;

    public static class Exhibition implements Serializable {
        public String id;
        public String main_pic;
        public String name;
    }
}
