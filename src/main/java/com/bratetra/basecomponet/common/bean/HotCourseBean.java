/*
 * One list entry held in public fields, with getters for the main text, price and tags. image_url,
 * is_museum_online, total_course and the int fields such as map_type, is_certification and type
 * have no getters and are read directly.
 */
package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A course as the lists show it (also a scenic spot or a guide's narration, mapped into one). */
public class HotCourseBean implements Serializable {
    public String id;
    public String title;
    public String short_brief;
    public String vertical_img;
    public String image_url;
    /**
     * The price and its type stay as text, so callers parse or compare them as strings.
     */
    public String price;
    public String price_type;
    public String history_buyer_total;
    public String is_museum_online;
    public String[] tags;
    public String total_course;
    public int map_type;
    public int is_certification;
    public int type;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getShort_brief() { return short_brief; }
    public String getVertical_img() { return vertical_img; }
    public String getPrice() { return price; }
    public String getPrice_type() { return price_type; }
    public String getHistory_buyer_total() { return history_buyer_total; }
    /**
     * Returns the array itself, so writing into it changes this bean.
     */
    public String[] getTags() { return tags; }
}
