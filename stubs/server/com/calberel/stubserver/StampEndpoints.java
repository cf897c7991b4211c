/*
 * Stand-in for the app's web API, the stamp part (see ApiServer): a scenic's stamp point with its
 * badges and the user's stamps of them ("clock_badges" of data.json), and stamping a badge, kept
 * in memory per user; the answer tells how the user's passport went on by their stamp count
 * ("clock_levels": the stamps each level takes).
 */
package com.calberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StampEndpoints {
    /** The stamps made since the server started: uid, scenic_id, badge_id, clock_id, clock_cday. */
    public static final List<JsonObject> STAMPS = new CopyOnWriteArrayList<>();

    static void register(ApiServer server) {
        STAMPS.clear();
        server.route("clock/badge_info", r -> {
            String uid = r.param("uid");
            if (uid == null || uid.isEmpty()) {
                return ApiServer.fail("请先登录");
            }
            JsonObject point = point(server, r.param("scenic_id"));
            if (point == null) {
                return ApiServer.fail("该景区暂无打卡点");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"lat", "lng", "radius"}) {
                data.add(field, point.get(field));
            }
            JsonArray list = new JsonArray();
            String current = null;
            for (JsonElement e : point.getAsJsonArray("badges")) {
                JsonObject badge = e.getAsJsonObject();
                JsonObject item = badge.deepCopy();
                String badgeId = str(badge, "badge_id");
                JsonObject mine = stamp(uid, badgeId);
                item.addProperty("scenic_id", str(point, "scenic_id"));
                item.addProperty("scenic_name", str(point, "scenic_name"));
                item.addProperty("clock_num", badge.get("clock_num").getAsInt()
                        + STAMPS.stream().filter(s -> badgeId.equals(str(s, "badge_id"))).count());
                item.addProperty("is_clock", mine == null ? 0 : 1);
                item.addProperty("show_badge", mine == null ? 0 : 1);
                if (mine != null) {
                    item.addProperty("clock_id", str(mine, "clock_id"));
                    item.addProperty("clock_cday", str(mine, "clock_cday"));
                } else if (current == null) {
                    current = badgeId;
                }
                list.add(item);
            }
            data.addProperty("badge_id", current != null ? current : str(list.get(0).getAsJsonObject(), "badge_id"));
            data.add("badge_list", server.withUrls(list));
            return ApiServer.ok(data);
        });
        server.route("clock/scenic_clock", r -> {
            String uid = r.param("uid");
            if (uid == null || uid.isEmpty()) {
                return ApiServer.fail("请先登录");
            }
            JsonObject point = point(server, r.param("scenic_id"));
            JsonObject badge = point == null ? null : badge(point, r.param("badge_id"));
            if (badge == null) {
                return ApiServer.fail("没有这个徽章");
            }
            if (stamp(uid, r.param("badge_id")) != null) {
                return ApiServer.fail("您已打过这枚徽章");
            }
            LocalDate day;
            try {
                day = LocalDate.parse(String.valueOf(r.param("clock_time")));
            } catch (DateTimeParseException e) {
                return ApiServer.fail("打卡日期有误");
            }
            JsonObject stamp = new JsonObject();
            stamp.addProperty("uid", uid);
            stamp.addProperty("scenic_id", str(point, "scenic_id"));
            stamp.addProperty("badge_id", r.param("badge_id"));
            stamp.addProperty("clock_id", String.valueOf(STAMPS.size() + 1));
            stamp.addProperty("clock_cday", day.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
            STAMPS.add(stamp);

            long count = count(uid);
            JsonObject reached = null;
            JsonObject next = null;
            for (JsonElement e : server.data.getAsJsonArray("clock_levels")) {
                JsonObject level = e.getAsJsonObject();
                if (level.get("stamps").getAsLong() <= count) {
                    reached = level;
                } else if (next == null) {
                    next = level;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("clock_id", str(stamp, "clock_id"));
            result.addProperty("clock_cday", str(stamp, "clock_cday"));
            JsonArray badges = new JsonArray();
            JsonObject url = new JsonObject();
            url.add("badge_url", badge.get("img_url"));
            badges.add(url);
            result.add("badge_list", server.withUrls(badges));
            result.addProperty("level_name", reached == null ? "" : str(reached, "name"));
            if (count == 1) {
                result.addProperty("anim_type", "1");
                result.addProperty("clock_num", String.valueOf(count));
            } else if (reached != null && reached.get("stamps").getAsLong() == count) {
                result.addProperty("anim_type", "3");
                result.addProperty("clock_num", String.valueOf(count));
            } else {
                result.addProperty("anim_type", "2");
                result.addProperty("clock_num", String.valueOf(next == null ? 0 : next.get("stamps").getAsLong() - count));
            }
            return ApiServer.ok(result);
        });
    }

    /** How many badges the user has stamped. */
    static long count(String uid) {
        return STAMPS.stream().filter(s -> uid.equals(str(s, "uid"))).count();
    }

    /** The name of the highest level that many stamps reach ("clock_levels"), or "". */
    static String levelName(ApiServer server, long count) {
        String name = "";
        for (JsonElement e : server.data.getAsJsonArray("clock_levels")) {
            if (e.getAsJsonObject().get("stamps").getAsLong() <= count) {
                name = str(e.getAsJsonObject(), "name");
            }
        }
        return name;
    }

    /** Copies of the scenics, each counting the users who stamped there on top of its "clock_num". */
    static JsonArray withVisitors(JsonArray scenics) {
        JsonArray counted = new JsonArray();
        for (JsonElement e : scenics) {
            JsonObject scenic = e.getAsJsonObject().deepCopy();
            String id = str(scenic, "id");
            long visitors = STAMPS.stream().filter(s -> id.equals(str(s, "scenic_id"))).map(s -> str(s, "uid")).distinct().count();
            scenic.addProperty("clock_num", String.valueOf(scenic.get("clock_num").getAsLong() + visitors));
            counted.add(scenic);
        }
        return counted;
    }

    private static JsonObject point(ApiServer server, String scenicId) {
        JsonArray found = Endpoints.where(server.data.getAsJsonArray("clock_badges"), "scenic_id", String.valueOf(scenicId));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject badge(JsonObject point, String badgeId) {
        JsonArray found = Endpoints.where(point.getAsJsonArray("badges"), "badge_id", String.valueOf(badgeId));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject stamp(String uid, String badgeId) {
        for (JsonObject s : STAMPS) {
            if (uid.equals(str(s, "uid")) && String.valueOf(badgeId).equals(str(s, "badge_id"))) {
                return s;
            }
        }
        return null;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
