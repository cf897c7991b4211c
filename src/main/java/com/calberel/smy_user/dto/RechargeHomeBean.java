package com.calberel.smy_user.dto;

import java.util.List;

/** The wallet: its balance and the top-up tiers (pay charge_money, get donate_money more). */
public class RechargeHomeBean {
    public String money;
    public List<Config> config_list;

    public static class Config {
        public String charge_money;
        public String donate_money;
    }
}
