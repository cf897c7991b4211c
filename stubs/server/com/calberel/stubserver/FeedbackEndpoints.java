/*
 * The feedback endpoints of the web API stand-in (see ApiServer): a user's feedback (category,
 * text and the URLs of the pictures uploaded with it) kept in memory per user, and the user's own
 * earlier feedback, newest first.
 */
package com.calberel.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackEndpoints {
    private static final Map<String, List<JsonObject>> BY_USER = new ConcurrentHashMap<>();

    private FeedbackEndpoints() {
    }

    static void register(ApiServer server) {
        BY_USER.clear();
        server.route("feedback/add", r -> {
            JsonObject feedback = new JsonObject();
            for (String field : new String[]{"type", "content", "img_urls"}) {
                feedback.addProperty(field, r.param(field));
            }
            BY_USER.computeIfAbsent(String.valueOf(r.param("uid")), uid -> new CopyOnWriteArrayList<>()).add(0, feedback);
            return ApiServer.ok("");
        });
        server.route("feedback/list", r -> ApiServer.ok(BY_USER.getOrDefault(String.valueOf(r.param("uid")), List.of())));
    }
}
