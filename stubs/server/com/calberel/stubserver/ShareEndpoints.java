/*
 * The share endpoints of the web API stand-in (see ApiServer): who a share code belongs to (the
 * "share_codes" of data.json, joined with their users), and redeeming activation codes. This
 * stand-in issues no activation codes of its own: it accepts only a code a test has issued with
 * issue(), once, for a signed-in user, and refuses every other.
 */
package com.calberel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareEndpoints {

    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();
    /** Redeemed codes by the uid that redeemed them. */
    private static final Map<String, String> REDEEMED = new ConcurrentHashMap<>();

    private ShareEndpoints() {
    }

    /** Issues an activation code, as a purchase would. */
    public static void issue(String code) {
        ISSUED.add(code);
    }

    /** The uid that redeemed the code, or null. */
    public static String redeemedBy(String code) {
        return REDEEMED.get(code);
    }

    static void register(ApiServer server) {
        ISSUED.clear();
        REDEEMED.clear();
        server.route("user/share_info", request -> {
            for (JsonElement entry : server.data.getAsJsonArray("share_codes")) {
                JsonObject share = entry.getAsJsonObject();
                if (share.get("share_code").getAsString().equals(request.param("share_code"))) {
                    for (JsonElement user : server.data.getAsJsonArray("users")) {
                        if (user.getAsJsonObject().get("uid").equals(share.get("uid"))) {
                            JsonObject sharer = server.withUrls(user).getAsJsonObject();
                            JsonObject result = new JsonObject();
                            result.add("share_code", share.get("share_code"));
                            for (String field : new String[]{"uid", "nick_name", "head_img"}) {
                                result.add(field, sharer.get(field));
                            }
                            return ApiServer.ok(result);
                        }
                    }
                }
            }
            return ApiServer.fail("分享码无效");
        });
        server.route("user/activate_code", request -> {
            String code = request.param("code");
            String uid = request.param("uid");
            if (code == null || !ISSUED.contains(code)) {
                return ApiServer.fail("激活码无效");
            }
            if (uid == null || uid.isEmpty()) {
                return ApiServer.fail("请先登录");
            }
            ISSUED.remove(code);
            REDEEMED.put(code, uid);
            return ApiServer.ok("激活成功");
        });
    }
}
