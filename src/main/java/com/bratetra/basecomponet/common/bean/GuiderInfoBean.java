package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** A guide (lecturer) and the introduction shown with them. */
public class GuiderInfoBean implements Serializable {
    public String uid;
    public String nickname;
    public String avatar_url;
    public String guider_slogan;
    public String guider_tips;
    public String img_url;
    public String listen_cnt;
    public String fans_num;
    /** 1 guide (导览员, courses), 2 narrator (讲解员, narrations). */
    public int role;
    public String total_num;
    public List<HotCourseBean> course_info;
    public List<ListInfo> list_info;
    public ShareInfoAll share_info;

    /** A narration of a narrator: its scenic spot and share card. */
    public static class ListInfo implements Serializable {
        public String scenic_id;
        public String intro_pic_id;
        public String name;
        public int map_type;
        public String is_museum_online;
        public String scenic_name;
        public String share_card_url;
        public String listen_cnt;
    }
}
