package com.bratetra.basecomponet.download.core;

/** What a WeChat payment under way is for (BaseApplication.wx_paytype), read by the pay result screen. */
public class WxPaytype {
    public static final String RECHARGE = "recharge";
    public static final String PAY_COURSE = "pay_course";
    public static final String ORDER = "order";
}
