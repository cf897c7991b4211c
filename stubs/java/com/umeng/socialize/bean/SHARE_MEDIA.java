/* Stand-in for the Umeng share SDK (not served by Maven Central): the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, QQ
}
