package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/** What a page shares: title, link, description and icon, for WeChat. */
public class ShareInfoAll implements Serializable {
    public ShareInfo wechat;

    public static class ShareInfo implements Serializable {
        public String title;
        public String url;
        public String desc;
        public String icon;
    }
}
