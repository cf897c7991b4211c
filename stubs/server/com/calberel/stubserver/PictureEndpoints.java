/*
 * The explain-point picture endpoint of the web API stand-in (see ApiServer): the pictures a user
 * uploaded for an explain point ("ai_exhibits" of data.json) are stored with the user's text.
 */
package com.calberel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PictureEndpoints {
    /** The explain-point pictures received since the server started. */
    public static final List<JsonObject> PICTURES = new CopyOnWriteArrayList<>();

    private PictureEndpoints() {
    }

    static void register(ApiServer server) {
        PICTURES.clear();
        server.route("scenic/picture/commit", request -> {
            JsonObject body = request.json();
            boolean known = false;
            for (JsonElement point : server.data.getAsJsonArray("ai_exhibits")) {
                JsonObject fields = point.getAsJsonObject();
                known |= fields.get("id").getAsString().equals(body.get("bpoi_id").getAsString())
                        && fields.get("scenic_id").getAsString().equals(body.get("scenic_id").getAsString());
            }
            if (!known) {
                return ApiServer.fail("讲解点不存在");
            }
            if (body.getAsJsonArray("img_urls").size() == 0) {
                return ApiServer.fail("请上传至少一张图片");
            }
            PICTURES.add(body);
            JsonObject result = new JsonObject();
            result.addProperty("id", PICTURES.size());
            return ApiServer.ok(result);
        });
    }
}
