/*
 * The scenic home endpoint of the web API stand-in (see ApiServer): a scenic spot's home page
 * from the "scenic_homes" of data.json, looked up by id, with the gold-say tours and whether the
 * signed-in user has paid an order for the spot's ticket (has_pay 1, as the payment endpoints
 * keep the orders; they stay unpaid unless a test pays them).
 */
package com.calberel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ScenicEndpoints {

    private ScenicEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("scenic/home", r -> {
            JsonObject found = home(server, r.param("id"));
            if (found == null) {
                return ApiServer.fail("景区不存在");
            }
            JsonObject home = server.withUrls(found).getAsJsonObject();
            home.add("gold_tour", server.withUrls(server.data.getAsJsonObject("gold_tour").get("product_list")));
            home.addProperty("has_pay", PayEndpoints.paid(r.param("uid"), r.param("id")) ? 1 : 0);
            return ApiServer.ok(home);
        });
    }

    /** The scenic home of the data set with that id, or null. */
    static JsonObject home(ApiServer server, String id) {
        for (JsonElement e : server.data.getAsJsonArray("scenic_homes")) {
            if (e.getAsJsonObject().getAsJsonObject("scenic_info").get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
