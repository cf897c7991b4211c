package com.bratetra.basecomponet.common.bean;

import com.bratetra.basecomponet.showBigPhoto.VideoBean;

import java.io.Serializable;
import java.util.List;

/** A scenic spot or museum with its parts and narration points (also the offline package's content). */
public class ScenicDetailBean implements Serializable {
    public String id;
    public String name;
    private List<InsideScenicBean> inside_scenics;

    public List<InsideScenicBean> getInside_scenics() { return inside_scenics; }

    /** Its page: names, intro, address, logo, tags (cate), opening time (info), cover picture. */
    public String en_name;
    public String short_intro;
    public String intro;
    public String address;
    public String scenic_logo;
    public String intro_pic_id;
    public List<Cate> cate;
    public Info info;
    /** Where it is ("1": in China; coordinates as the server encodes them) and the map's zoom. */
    public String in_china;
    public String lat;
    public String lng;
    public String zoom;
    public Integer city_id;
    /** Its VR page, pictures and videos with their counts. */
    public String qj_url;
    public List<String> pics;
    public List<VideoBean> vods;
    public String pics_num;
    public String vods_num;
    /** "1": an online museum; "1": a museum. */
    public String is_museum_online;
    public String is_museum;
    /** The ticket: its price, the narration points it opens, and the packages sold with it. */
    public String price;
    public String bpots_cnt;
    public List<CourseOrderBean> new_goods;
    /** The narration of its introduction. */
    public BroadCastPointBean intro_broadcast_point;
    /** What its page shares. */
    public ShareInfoAll share_info;

    public static class Cate implements Serializable {
        public String name;
    }

    public static class Info implements Serializable {
        public String business_time;
    }
}
