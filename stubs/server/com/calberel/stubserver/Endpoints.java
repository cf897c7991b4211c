/*
 * The endpoints of the web API stand-in (see ApiServer), one registration per path the app calls.
 */
package com.calberel.stubserver;

import com.google.gson.JsonObject;

final class Endpoints {

    private Endpoints() {
    }

    static void register(ApiServer server) {
        // 启动页广告: the envelope's result is {"boot_index": {"result": <the ad>}}
        server.route("advertise/boot_index", request -> {
            JsonObject bootIndex = new JsonObject();
            bootIndex.add("result", server.withUrls(server.data.get("boot_ad")));
            JsonObject result = new JsonObject();
            result.add("boot_index", bootIndex);
            return ApiServer.ok(result);
        });
    }
}
