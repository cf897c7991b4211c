package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** A scenic spot of the check-in rank list. */
public class ScenicRankBean implements Serializable {
    public int id;
    public String title;
    public String img_url;
    public String clock_num;
}
