package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A course's detail; in the user's course orders, the same bean tells whether it was bought
 * (has_pay 1) or its group buy is complete (has_groupon "1").
 */
public class CourseDetailBean implements Serializable {
    public String id;
    public String has_groupon;
    public Integer has_pay;
    public String price_type;
    public String member_left;
    public GoodsInfo single_goods_info;
    public GoodsInfo groupon_goods_info;
    public String need_member_num;
    public CourseInfo course_info;
    public String title;
    public String short_brief;
    public String update_status;
    public List<String> tags;
    public String rank_title;
    public String course_rank;
    public String rank_img;
    public int type;
    public int hot_list_id;
    public int course_type;
    public String brief;
    public List<GuiderInfoBean> editors;
    public String cover_img;
    public ShareInfoAll share_info;

    public String getId() { return id; }
    public String getHas_groupon() { return has_groupon; }
    public String getShort_brief() { return short_brief; }
    public String getUpdate_status() { return update_status; }

    /** What the payment screen sells: the single purchase or the group buy. */
    public static class GoodsInfo implements Serializable {
        public int obj_type;
        public String pic_url;
        public String product_no;
        public String product_name;
        public String price;
        public String price_type;
    }

    public static class CourseInfo implements Serializable {
        public String album_img;
    }
}
