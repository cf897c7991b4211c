/*
 * Stand-in for the app's web API, narration part: the AI recognition (venue lists by kind,
 * exhibits by code, by AR image name and by photo, matched with an average hash against the
 * exhibits' reference pictures), the wrong-narration reports, kept in memory, the passport
 * count, its home (the user's passport only for users who have one) and its scenic list paged by
 * city and kind.
 */
package com.calberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Registers handlers on the given ApiServer that answer from its loaded data set. Exhibits can be
 * looked up by code, by the id before the first dot of a name, or by an uploaded photo whose
 * 64-bit average hash lies within MAX_DISTANCE bits of an exhibit's reference picture; photo
 * matches come nearest first. The recognition routes build their own body with errorCode and an
 * optional msg. The code and name lookups answer 552 first when the chosen venue is flagged
 * out_of_range, while the passport and report routes go through ApiServer.ok. register empties
 * REPORTS, so a report's id is the list size just after it is added. The passport home works on a
 * copy of its template and drops the user and passport parts for users without one; rank is one
 * plus the number of distinct stamping users with more stamps.
 */
public class NarrationEndpoints {
    /** The wrong-narration reports received since the server started. */
    public static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();
    /** Hashes further than this many bits from a reference picture do not match it. */
    private static final int MAX_DISTANCE = 10;

    static void register(ApiServer server) {
        REPORTS.clear();
        server.route("ai/museum_list", r -> {
            String type = r.param("type");
            String flag = "ar".equals(type) ? "is_kudan_available" : "ocr-img".equals(type) ? "is_ocr_available" : "is_ocr_code_available";
            JsonArray items = Endpoints.named(Endpoints.where(museums(server), flag, "1"), r.param("keyword"));
            JsonObject result = new JsonObject();
            result.add("items", server.withUrls(items));
            return answer("0", null, result);
        });
        server.route("ai/recognize_code", r -> recognize(server, r.param("scenic_id"),
                e -> r.param("code").equals(str(e, "code")) || r.param("code").equals(str(e, "code2"))));
        server.route("ai/exhibit_detail", r -> {
            String name = r.param("name");
            String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            return recognize(server, r.param("scenic_id"), e -> id.equals(str(e, "id")));
        });
        server.route("ai/recognize_image", r -> {
            long hash;
            try {
                hash = hash(ImageIO.read(new ByteArrayInputStream(r.file())));
            } catch (IOException | RuntimeException e) {
                return answer("0", null, list(new JsonArray()));
            }
            String scenicId = r.param("scenic_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("ai_exhibits")) {
                JsonObject exhibit = e.getAsJsonObject();
                if ((scenicId == null || "0".equals(scenicId) || scenicId.equals(str(exhibit, "scenic_id")))
                        && distance(exhibit, hash) <= MAX_DISTANCE) {
                    found.add(exhibit);
                }
            }
            found.sort(Comparator.comparingInt(e -> distance(e, hash)));
            return answer("0", null, list(results(server, found)));
        });
        server.route("clock/num", r -> {
            JsonObject result = new JsonObject();
            result.add("clock_num", server.data.get("clock_num"));
            return ApiServer.ok(result);
        });
        server.route("clock/home", r -> {
            JsonObject home = server.data.getAsJsonObject("clock_home").deepCopy();
            String uid = r.param("uid");
            if (!hasPassport(server, uid)) {
                home.remove("user_info");
                home.remove("clock_info");
            } else {
                long mine = StampEndpoints.count(uid);
                JsonObject user = home.getAsJsonObject("user_info");
                user.add("nick_name", Users.account(uid).get("nick_name"));
                user.addProperty("clock_num", String.valueOf(mine));
                user.addProperty("level_name", StampEndpoints.levelName(server, mine));
                JsonObject info = home.getAsJsonObject("clock_info");
                info.addProperty("clock_total", String.valueOf(mine));
                info.addProperty("rank", String.valueOf(1 + StampEndpoints.STAMPS.stream().map(s -> str(s, "uid"))
                        .distinct().filter(other -> StampEndpoints.count(other) > mine).count()));
            }
            home.add("hot_list", StampEndpoints.withVisitors(home.getAsJsonArray("hot_list")));
            return ApiServer.ok(home);
        });
        server.route("clock/scenic_list", r -> {
            JsonArray scenics = server.data.getAsJsonArray("clock_scenics");
            if (!"0".equals(r.param("city_id"))) {
                scenics = Endpoints.where(scenics, "city_id", r.param("city_id"));
            }
            if (!"0".equals(r.param("type"))) {
                scenics = Endpoints.where(scenics, "type", r.param("type"));
            }
            JsonObject result = new JsonObject();
            result.add("items", StampEndpoints.withVisitors(Endpoints.page(scenics, r)));
            return ApiServer.ok(result);
        });
        server.route("correction/add", r -> {
            JsonObject report = new JsonObject();
            for (String field : new String[]{"uid", "scenic_id", "name", "type", "code", "supplement", "content", "phone"}) {
                report.addProperty(field, r.param(field));
            }
            String voice = r.param("voice");
            report.addProperty("voice_bytes", voice == null ? -1 : java.util.Base64.getDecoder().decode(voice).length);
            String pics = r.param("pics");
            report.addProperty("pictures", pics == null || pics.isEmpty() ? 0 : pics.split(",").length);
            REPORTS.add(report);
            JsonObject result = new JsonObject();
            result.addProperty("id", REPORTS.size());
            return ApiServer.ok(result);
        });
    }

    /** Whether the user has activated a passport ("passport" of the data set's users). */
    private static boolean hasPassport(ApiServer server, String uid) {
        return Endpoints.where(Endpoints.where(server.data.getAsJsonArray("users"), "uid", String.valueOf(uid)), "passport", "1").size() > 0;
    }

    private static JsonArray museums(ApiServer server) {
        return server.data.getAsJsonArray("ai_museums");
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The exhibits of the venue that pass the test; a venue out of the user's range answers 552. */
    private static JsonObject recognize(ApiServer server, String scenicId, Predicate<JsonObject> test) {
        for (JsonElement venue : museums(server)) {
            if (str(venue.getAsJsonObject(), "id").equals(scenicId) && "1".equals(str(venue.getAsJsonObject(), "out_of_range"))) {
                return answer("552", "您不在该场馆范围内，无法使用识别", null);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("ai_exhibits")) {
            JsonObject exhibit = e.getAsJsonObject();
            if ((scenicId == null || scenicId.isEmpty() || scenicId.equals(str(exhibit, "scenic_id"))) && test.test(exhibit)) {
                found.add(exhibit);
            }
        }
        return answer("0", null, list(results(server, found)));
    }

    private static JsonArray results(ApiServer server, List<JsonObject> exhibits) {
        JsonArray list = new JsonArray();
        for (JsonObject exhibit : exhibits) {
            JsonObject venue = Endpoints.where(museums(server), "id", str(exhibit, "scenic_id")).get(0).getAsJsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("name", str(exhibit, "name"));
            result.addProperty("scenic_id", str(exhibit, "scenic_id"));
            result.addProperty("scenic_name", str(venue, "name"));
            result.addProperty("is_museum_online", str(venue, "is_museum_online"));
            result.addProperty("intro", str(exhibit, "intro"));
            result.addProperty("audio_url", str(exhibit, "audio_url"));
            result.addProperty("preview_url", str(exhibit, "pic"));
            result.addProperty("biz_code", str(exhibit, "id"));
            JsonArray pics = new JsonArray();
            pics.add(str(exhibit, "pic"));
            result.add("pics", pics);
            list.add(result);
        }
        return server.withUrls(list).getAsJsonArray();
    }

    private static JsonObject list(JsonArray scenicList) {
        JsonObject result = new JsonObject();
        result.add("scenic_list", scenicList);
        return result;
    }

    private static JsonObject answer(String errorCode, String msg, JsonObject result) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", errorCode);
        if (msg != null) {
            body.addProperty("msg", msg);
        }
        if (result != null) {
            body.add("result", result);
        }
        return body;
    }

    private static int distance(JsonObject exhibit, long hash) {
        try {
            return Long.bitCount(hash ^ hash(ImageIO.read(new File("stubs/server/" + str(exhibit, "pic")))));
        } catch (IOException e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Average hash: 8x8 grey cells, one bit per cell brighter than their mean. */
    static long hash(BufferedImage image) {
        double[] cells = new double[64];
        int w = image.getWidth(), h = image.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                int alpha = rgb >>> 24;
                double grey = alpha == 0 ? 255 : 0.299 * ((rgb >> 16) & 255) + 0.587 * ((rgb >> 8) & 255) + 0.114 * (rgb & 255);
                cells[(y * 8 / h) * 8 + x * 8 / w] += grey;
            }
        }
        double mean = 0;
        for (double cell : cells) {
            mean += cell / 64;
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (cells[i] > mean) {
                bits |= 1L << i;
            }
        }
        return bits;
    }
}
