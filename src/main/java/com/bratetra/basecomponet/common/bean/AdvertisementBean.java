package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;
import java.util.List;

/** The ads of one position (key) of the app, e.g. "best_guider". */
public class AdvertisementBean implements Serializable {
    public String key;
    public List<Item> items;

    public static class Item implements Serializable {
        public String img_url;
        public String jump_str;
        /** Set when the page shows a badge of a scenic (the stamp page). */
        private BadgeInfoListBean badgeInfoListBean;

        public BadgeInfoListBean getBadgeInfoListBean() {
            return badgeInfoListBean;
        }

        public void setBadgeInfoListBean(BadgeInfoListBean badgeInfoListBean) {
            this.badgeInfoListBean = badgeInfoListBean;
        }
    }
}
