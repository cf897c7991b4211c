package com.calberel.smy_basemodule.dto;

import java.io.Serializable;

/** A gold-say (金牌说) tour product recommended on a scenic page, bought in its WeChat mini program. */
public class GoldSay implements Serializable {
    public String horizontal_pic;
    public String product_name;
    public String product_subtitle;
    public String min_price;
    public String appId;
    public String userName;
    public String url;
}
