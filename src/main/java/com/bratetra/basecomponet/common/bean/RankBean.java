package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A hot list: type says which rank list screen shows it. */
public class RankBean implements Serializable {
    public int id;
    public int type;
    public String name;
    public String img_url;
}
