/*
 * Holds one response for the recommend tab: one public list per section, the tour garden as a url
 * plus course items, and menu_title entries that give each section's title and subtitle by key.
 * Every field starts null, so a section that was never filled stays null.
 */
package com.calberel.smy_homepage.dto;

import com.bratetra.basecomponet.common.bean.GuiderInfoBean;
import com.bratetra.basecomponet.common.bean.Menu_list;
import com.bratetra.basecomponet.common.bean.RankBean;
import com.calberel.smy_basemodule.entity.Ad_info;
import com.calberel.smy_basemodule.entity.CourseCateBean;

import java.io.Serializable;
import java.util.List;

/** Everything the recommend tab shows above its album waterfall. */
public class RecommendDto implements Serializable {
    public List<Ad_info> banner;
    public List<CourseCateBean> chanel;
    /**
     * hotevents and banner are both ad lists, while recommend_theme and exhibition share
     * RecommendThemeDto.
     */
    public List<Ad_info> hotevents;
    public List<RecommendThemeDto> recommend_theme;
    public List<GuiderInfoBean> commentator;
    public List<RecommendThemeDto> exhibition;
    public List<Menu_list> exhibition_type;
    public List<RankBean> hot_list;
    public List<BestCourseListDto> course;
    public List<Menu_list> recommend_week;
    public List<GoldSay> gold_tour;
    public TourGarden tour_garden;
    public List<MenuTitle> menu_title;

    public static class TourGarden implements Serializable {
        public String url;
        public List<Item> items;

        /**
         * Has the same fields, with the same names, as GuideCourseBean, so an item's values can be
         * copied across one by one.
         */
        public static class Item implements Serializable {
            public String id;
            public String title;
            public String is_certification;
            public String short_brief;
            public String cover_img;
            public String album_id;
            public String has_groupon;
            public String total_course;
            public List<String> tag;
            public String price_type;
            public String price;
            public String history_buyer_total;
            public String vertical_img;
        }
    }

    /** The title and subtitle of the header with this key. */
    public static class MenuTitle implements Serializable {
        public String key;
        public String name;
        public String sub_title;
    }
}
