/*
 * The endpoints of the web API stand-in (see ApiServer), one registration per path the app calls.
 */
package com.calberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        server.route("app/config", request -> ApiServer.ok(server.withUrls(server.data.get("app_config"))));
        server.route("advertise/position", request -> ApiServer.ok(server.withUrls(server.data.get("position_ads"))));
        server.route("search/scenic", request -> ApiServer.ok(named(array(server, "scenics"), request.param("keyword"))));

        server.route("home/recommend", request -> ApiServer.ok(server.withUrls(server.data.get("recommend"))));
        server.route("home/recommend_water", request -> {
            JsonObject page = new JsonObject();
            page.add("items", page(array(server, "albums"), request));
            return ApiServer.ok(page);
        });
        server.route("home/recommend_scenic", request -> {
            JsonObject result = new JsonObject();
            result.add("items", where(array(server, "scenics"), "region", request.param("key")));
            return ApiServer.ok(result);
        });
        server.route("home/recommend_exhibition", request -> {
            JsonObject result = new JsonObject();
            result.add("exhibition", where(array(server, "exhibitions"), "type", request.param("type")));
            return ApiServer.ok(result);
        });

        server.route("gold_tour/index", request -> ApiServer.ok(server.withUrls(server.data.get("gold_tour"))));
        server.route("tour/article", request -> {
            JsonObject article = new JsonObject();
            article.add("items", page(array(server, "articles"), request));
            JsonObject result = new JsonObject();
            result.add("article", article);
            return ApiServer.ok(result);
        });
        // 全部导游课: the courses of a course_type ("type" of the data set's courses), by page
        server.route("tour/course", request -> {
            JsonObject list = new JsonObject();
            list.add("items", page(where(array(server, "courses"), "type", request.param("course_type")), request));
            JsonObject result = new JsonObject();
            result.add("course_list", list);
            return ApiServer.ok(result);
        });
        MediaEndpoints.register(server);
    }

    private static JsonArray array(ApiServer server, String name) {
        return server.withUrls(server.data.get(name)).getAsJsonArray();
    }

    /** The entries whose field equals the value. */
    static JsonArray where(JsonArray list, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : list) {
            JsonElement own = entry.getAsJsonObject().get(field);
            if (own != null && own.getAsString().equals(value)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The entries whose name holds the keyword (all for none). */
    static JsonArray named(JsonArray list, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : list) {
            String name = entry.getAsJsonObject().get("name").getAsString();
            if (keyword == null || name.contains(keyword)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The request's page ("page" from 1, "page_size" default 10) of the list. */
    static JsonArray page(JsonArray list, ApiServer.Request request) {
        int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
        int size = request.param("page_size") == null ? 10 : Integer.parseInt(request.param("page_size"));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            slice.add(list.get(i));
        }
        return slice;
    }
}
