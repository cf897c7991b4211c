package com.calberel.smy_basemodule.entity;

import java.io.Serializable;

/** A channel button of the home page: "1" AI guide, "2" VR, "3" paintings, "4" treasures, "5" plants. */
public class CourseCateBean implements Serializable {
    public String id;
    public String name;
    public String icon_url;
}
