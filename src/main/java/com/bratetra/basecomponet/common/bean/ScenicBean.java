package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A scenic spot as a list shows it (e.g. the spots nearby). */
public class ScenicBean implements Serializable {
    public String id;
    public String name;
    public String intro_pic_id;
    public String distance;
}
