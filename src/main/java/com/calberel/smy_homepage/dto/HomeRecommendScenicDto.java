package com.calberel.smy_homepage.dto;

import java.io.Serializable;
import java.util.List;

/** The week's recommended scenic spots of one region. */
public class HomeRecommendScenicDto implements Serializable {
    public List<Items> items;

    public static class Items implements Serializable {
        public String id;
        public String name;
        public String cover_img;
    }
}
