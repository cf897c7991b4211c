package com.calberel.smy_homepage.dto;

import java.io.Serializable;

/** A themed topic (also an exhibition slide) of the home page. */
public class RecommendThemeDto implements Serializable {
    public String id;
    public String title;
    public String img_url;
    public String link;
}
