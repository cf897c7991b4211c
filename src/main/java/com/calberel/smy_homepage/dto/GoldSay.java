/*
 * Read-only holder of a gold-say product: a horizontal picture, name, subtitle, tag, minimum price
 * kept as text, and the appId, userName and url fields. It has getters only, so none of this code
 * sets the fields and each one stays null until something writes it directly.
 */
package com.calberel.smy_homepage.dto;

import java.io.Serializable;

/** A gold-say product, bought in its WeChat mini program. */
public class GoldSay implements Serializable {
    private String horizontal_pic;
    private String product_subtitle;
    private String product_name;
    private String tag;
    private String min_price;
    private String appId;
    private String userName;
    private String url;

    public String getHorizontal_pic() {
        return horizontal_pic;
    }

    public String getProduct_subtitle() {
        return product_subtitle;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getTag() {
        return tag;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUrl() {
        return url;
    }
}
