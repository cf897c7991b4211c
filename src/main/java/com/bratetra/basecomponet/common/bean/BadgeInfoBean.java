package com.bratetra.basecomponet.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A scenic's stamp point: where it is, how near one must be, its badges and the one to stamp now. */
public class BadgeInfoBean implements Serializable {
    private final Data data;

    public BadgeInfoBean(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String lat;
        private String lng;
        /** Metres around (lat, lng) within which one may stamp. */
        private String radius;
        @SerializedName("badge_id")
        private String badgeId;
        @SerializedName("badge_list")
        private List<BadgeInfoListBean> badgeList;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getRadius() {
            return radius;
        }

        public String getBadgeId() {
            return badgeId;
        }

        public List<BadgeInfoListBean> getBadgeList() {
            return badgeList;
        }
    }
}
