package com.calberel.smy_basemodule.dto;

import java.io.Serializable;

/** The signed-in user's own page: counters and contact. */
public class UserCenterDto implements Serializable {
    public MemberData member_data;

    public static class MemberData implements Serializable {
        public String msg_count;
    }
}
