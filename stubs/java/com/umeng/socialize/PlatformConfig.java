/* Stand-in for the Umeng share SDK (not served by Maven Central): keeps the platform keys it is given. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        KEYS.put("WEIXIN", new String[]{id, secret});
    }

    public static void setSinaWeibo(String id, String secret, String redirectUrl) {
        KEYS.put("SINA", new String[]{id, secret, redirectUrl});
    }

    public static void setQQZone(String id, String key) {
        KEYS.put("QQ", new String[]{id, key});
    }
}
