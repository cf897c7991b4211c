/*
 * Carries the body of a third-party sign-in request: the outer object only wraps one Param, which
 * holds the identity the provider returned and which provider it was.
 */
package com.bratetra.basecomponet.common.bean;

/**
 * A sign-in through a third party (biyu: 1 Weibo, 2 WeChat, 3 QQ).
 */
public class OtherRequestBean {
    public Param params;

    public OtherRequestBean(Param params) {
        this.params = params;
    }

    public static class Param {
        public String openId;
        public String avatar;
        public String nickname;
        public int biyu;

        public Param(String openId, String avatar, String nickname, int biyu) {
            this.openId = openId;
            this.avatar = avatar;
            this.nickname = nickname;
            this.biyu = biyu;
        }
    }
}
