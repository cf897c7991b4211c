package com.calberel.smy_basemodule.entity;

import java.io.Serializable;

/** A banner or carousel slide: its picture and the page it opens. */
public class Ad_info implements Serializable {
    public String id;
    public String title;
    public String img_url;
    public String url;
}
