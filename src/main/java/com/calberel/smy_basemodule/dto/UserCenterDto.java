/*
 * Keeps the user's own page in one member_data object. Every field in it is a String, the counters
 * included, so msg_count, gold_coin or coupon_count must be parsed before any sum or comparison.
 */
package com.calberel.smy_basemodule.dto;

import java.io.Serializable;

/** The signed-in user's own page: profile, membership and counters. */
public class UserCenterDto implements Serializable {
    public Member_data member_data;

    public static class Member_data implements Serializable {
        public String telephone;
        public String nick_name;
        /** "1" male, "2" female */
        public String gender;
        public String head_img;
        public String birthday;
        public String nationality;
        public String autograph;
        public String msg_count;
        /** "1" VIP member */
        public String is_vip;
        public String vip_end_date;
        public String gold_coin;
        public String coupon_count;
    }
}
