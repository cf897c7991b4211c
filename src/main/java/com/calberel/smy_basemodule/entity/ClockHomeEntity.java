package com.calberel.smy_basemodule.entity;

import com.bratetra.basecomponet.common.bean.ScenicClockBean;

import java.util.List;

/** The passport home: the user's passport, the stamp ranking, the hot spots and the scenic kinds. */
public class ClockHomeEntity {
    public UserInfo user_info;
    public ClockInfo clock_info;
    public List<ScenicClockBean> hot_list;
    public List<ScenicType> scenic_type;

    public static class UserInfo {
        public String nick_name;
        public String level_name;
        public String clock_num;
    }

    public static class ClockInfo {
        public String rank;
        public String clock_total;
    }

    public static class ScenicType {
        public String id;
        public String name;
    }
}
