package com.calberel.smy_basemodule.entity;

import java.util.List;

/**
 * The server's answer to a stamp: the stamp, its badges, and how the user's passport went on
 * (anim_type 1 first stamp, 2 stamps left to the next level in clock_num, 3 levelled up to
 * level_name after clock_num stamps).
 */
public class ScenicClockEntity {
    private String clock_id;
    private String clock_cday;
    private List<BadgeInfo> badge_list;
    private String anim_type;
    private String clock_num;
    private String level_name;

    public String getClock_id() {
        return clock_id;
    }

    public String getClock_cday() {
        return clock_cday;
    }

    public List<BadgeInfo> getBadge_list() {
        return badge_list;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public String getClock_num() {
        return clock_num;
    }

    public String getLevel_name() {
        return level_name;
    }

    public static class BadgeInfo {
        private String badge_url;

        public String getBadge_url() {
            return badge_url;
        }
    }
}
