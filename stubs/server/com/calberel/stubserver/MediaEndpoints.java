/*
 * The web API stand-in's endpoints of the course, video and FM screens and of the calls they share
 * (comments, favourites, follows, votes, the user's own data). What the app posts is kept in
 * memory, per user (the "uid" every signed-in call carries).
 */
package com.calberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

final class MediaEndpoints {
    /** Collect types and follow types as the kinds of the user's data. */
    private static final Map<String, String> KINDS = Map.of("13", "fm_favorite", "17", "course_favorite",
            "21", "vod_favorite", "22", "topic_favorite", "23", "course_follow", "16", "guider_follow");
    /** "kind:uid" to the ids of the objects marked. */
    private static final Map<String, Set<String>> MARKS = new ConcurrentHashMap<>();
    private static final List<JsonObject> COMMENTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Set<String>> LIKES = new ConcurrentHashMap<>();
    /** "uid:course" to the progress posted last. */
    private static final Map<String, String> PROGRESS = new ConcurrentHashMap<>();

    private MediaEndpoints() {
    }

    static void register(ApiServer server) {
        MARKS.clear();
        COMMENTS.clear();
        LIKES.clear();
        PROGRESS.clear();
        for (JsonElement c : array(server, "comments")) {
            COMMENTS.add(c.getAsJsonObject());
        }
        shared(server);
        course(server);
        video(server);
        fm(server);
    }

    // ---- shared: comments, the user's data, favourites, follows, votes ----

    private static void shared(ApiServer server) {
        server.route("comment/list", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject c : COMMENTS) {
                if (c.get("relation_id").getAsString().equals(r.param("relation_id")) && c.get("type").getAsString().equals(r.param("type"))) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("like_num", c.get("like_num").getAsInt() + LIKES.getOrDefault(c.get("id").getAsString(), Set.of()).size());
                    found.add(copy);
                }
            }
            JsonObject result = new JsonObject();
            result.add("comment", found);
            return ApiServer.ok(result);
        });
        server.route("comment/add", r -> {
            if (blank(r.param("relation_id")) || blank(r.param("type"))) {
                return ApiServer.fail("relation_id and type are required");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", "n" + (COMMENTS.size() + 1));
            c.addProperty("type", Integer.parseInt(r.param("type")));
            c.addProperty("relation_id", r.param("relation_id"));
            c.addProperty("uid", uid(r));
            c.addProperty("nickname", "用户" + uid(r));
            c.addProperty("content", r.param("content"));
            c.addProperty("score", r.param("score"));
            c.addProperty("comment_id", r.param("comment_id"));
            JsonArray imgs = new JsonArray();
            for (String img : r.param("imgs") == null ? new String[0] : r.param("imgs").split(",")) {
                if (!img.isEmpty()) {
                    imgs.add(img);
                }
            }
            c.add("imgs", imgs);
            c.addProperty("like_num", 0);
            c.addProperty("cdate", java.time.LocalDate.now().toString());
            COMMENTS.add(c);
            return ApiServer.ok("ok");
        });
        server.route("comment/my_list", r -> {
            String type = r.param("type_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : COMMENTS) {
                if (c.get("uid").getAsString().equals(uid(r)) && ("0".equals(type) || c.get("type").getAsString().equals(type))) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("like_num", c.get("like_num").getAsInt() + LIKES.getOrDefault(c.get("id").getAsString(), Set.of()).size());
                    mine.add(copy);
                }
            }
            int page = Integer.parseInt(r.param("page"));
            JsonArray found = new JsonArray();
            mine.stream().skip((page - 1) * 10L).limit(10).forEach(found::add);
            JsonObject pagination = new JsonObject();
            pagination.addProperty("page", page);
            pagination.addProperty("size", 10);
            JsonObject result = new JsonObject();
            result.add("type_list", server.data.get("comment_types"));
            result.add("comment", found);
            result.add("pagination", pagination);
            return ApiServer.ok(result);
        });
        server.route("comment/like", r -> {
            LIKES.computeIfAbsent(r.param("comment_id"), k -> ConcurrentHashMap.newKeySet()).add(uid(r));
            return ApiServer.ok("ok");
        });
        server.route("user/my_data", r -> {
            String type = r.param("type");
            JsonArray list = new JsonArray();
            if ("course_order".equals(type)) {
                for (JsonElement o : where(array(server, "course_orders"), "uid", uid(r))) {
                    list.add(o);
                }
            } else {
                for (String id : MARKS.getOrDefault(type + ":" + uid(r), Set.of())) {
                    JsonObject record = new JsonObject();
                    record.addProperty("uid", uid(r));
                    record.addProperty("obj_id", id);
                    record.addProperty("fav_id", id);
                    record.addProperty("main_obj_id", id);
                    list.add(record);
                }
            }
            JsonObject result = new JsonObject();
            result.add(type, list);
            return ApiServer.ok(result);
        });
        server.route("collect/set", r -> mark(r, KINDS.get(r.param("type")), r.param("obj_id"), "1".equals(r.param("state"))));
        server.route("follow/add", r -> mark(r, KINDS.get(r.param("type")), r.param("id"), true));
        server.route("follow/cancel", r -> mark(r, KINDS.get(r.param("type")), r.param("id"), false));
        server.route("vote/add", r -> mark(r, "vote_" + r.param("obj_type_id"), r.param("obj_id"), "1".equals(r.param("type_id"))));
        server.route("course/save_progress", r -> {
            PROGRESS.put(uid(r) + ":" + r.param("course_id"), r.param("schedule") + "%," + r.param("seconds") + "s");
            return ApiServer.ok("ok");
        });
    }

    private static Object mark(ApiServer.Request r, String kind, String id, boolean on) {
        if (kind == null || blank(id) || blank(uid(r))) {
            return ApiServer.fail("unknown kind, object or user");
        }
        Set<String> ids = MARKS.computeIfAbsent(kind + ":" + uid(r), k -> ConcurrentHashMap.newKeySet());
        if (on) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return ApiServer.ok("ok");
    }

    private static Object toggle(ApiServer.Request r, String kind) {
        boolean marked = MARKS.getOrDefault(kind + ":" + uid(r), Set.of()).contains(r.param("obj_id"));
        return mark(r, kind, r.param("obj_id"), !marked);
    }

    /** How many users marked the object. */
    private static int count(String kind, String id) {
        int n = 0;
        for (Map.Entry<String, Set<String>> e : MARKS.entrySet()) {
            if (e.getKey().startsWith(kind + ":") && e.getValue().contains(id)) {
                n++;
            }
        }
        return n;
    }

    // ---- courses, lecturers, hot lists ----

    private static void course(ApiServer server) {
        server.route("course/search", r -> {
            JsonObject result = new JsonObject();
            result.add("items", Endpoints.page(filter(courses(server), c -> all(r.param("cate_id")) || r.param("cate_id").equals(str(c, "cate_id"))), r));
            return ApiServer.ok(result);
        });
        server.route("course/menu_filter", r -> ApiServer.ok(server.data.get("course_menu")));
        for (JsonElement e : array(server, "courses")) {
            String id = str(e.getAsJsonObject(), "id");
            server.route("course/course_detail/" + id, r -> ApiServer.ok(courseDetail(server, id)));
            server.route("course/course_detail/" + id + "/1", r -> ApiServer.ok(courseDetail(server, id)));
        }
        server.route("course_audio/get_audio_detail", r -> {
            JsonObject course = byId(array(server, "courses"), r.param("album_id"));
            if (course == null) {
                return ApiServer.fail("no such course");
            }
            for (JsonElement section : course.getAsJsonArray("detail_course_list")) {
                for (JsonElement chapter : section.getAsJsonObject().getAsJsonArray("chapter")) {
                    if (str(chapter.getAsJsonObject(), "audio_id").equals(r.param("audio_id"))) {
                        JsonObject result = new JsonObject();
                        result.add("album_detail", slim(course));
                        result.add("audio_detail", chapter);
                        return ApiServer.ok(result);
                    }
                }
            }
            return ApiServer.fail("no such chapter");
        });
        for (JsonElement e : array(server, "guiders")) {
            JsonObject guider = e.getAsJsonObject();
            server.route("explain/guider_info/" + str(guider, "uid"), r -> {
                JsonObject result = guider.deepCopy();
                if (result.has("course_ids")) {
                    JsonArray info = new JsonArray();
                    for (JsonElement id : result.remove("course_ids").getAsJsonArray()) {
                        info.add(slim(byId(array(server, "courses"), id.getAsString())));
                    }
                    result.add("course_info", info);
                }
                return ApiServer.ok(result);
            });
        }
        server.route("hot_list/detail", r -> {
            JsonObject list = byId(array(server, "hot_lists"), r.param("id"));
            if (list == null) {
                return ApiServer.fail("no such hot list");
            }
            JsonObject result = list.deepCopy();
            String[] sources = {"courses", "guiders", "fm_albums", "videos", "clock_rank"};
            int type = result.get("type").getAsInt();
            JsonArray items = new JsonArray();
            for (JsonElement id : result.remove("items").getAsJsonArray()) {
                JsonObject item = type == 1 ? where(array(server, "guiders"), "uid", id.getAsString()).get(0).getAsJsonObject()
                        : byId(array(server, sources[type]), id.getAsString());
                items.add(type == 0 ? slim(item) : type == 2 ? fmRow(item, true) : item);
            }
            result.add("items", items);
            return ApiServer.ok(result);
        });
    }

    private static JsonArray courses(ApiServer server) {
        JsonArray list = new JsonArray();
        for (JsonElement c : array(server, "courses")) {
            list.add(slim(c.getAsJsonObject()));
        }
        return list;
    }

    /** A course as the lists show it. */
    private static JsonObject slim(JsonObject course) {
        JsonObject copy = course.deepCopy();
        copy.remove("detail_info");
        copy.remove("detail_course_list");
        return copy;
    }

    private static JsonObject courseDetail(ApiServer server, String id) {
        JsonObject course = byId(array(server, "courses"), id);
        JsonObject info = course.getAsJsonObject("detail_info").deepCopy();
        for (String key : new String[]{"id", "title", "short_brief", "tags", "price_type", "type"}) {
            info.add(key, course.get(key));
        }
        JsonObject result = new JsonObject();
        result.add("detail_info", info);
        result.add("detail_course_list", course.get("detail_course_list"));
        result.add("course_list_recommend", filter(courses(server), c -> !id.equals(str(c, "id"))));
        return result;
    }

    // ---- videos and topics ----

    private static void video(ApiServer server) {
        server.route("video/menu", r -> ApiServer.ok(server.data.get("video_menu")));
        server.route("video/search", r -> {
            JsonObject result = new JsonObject();
            result.add("items", Endpoints.page(filter(array(server, "videos"), v -> all(r.param("cate_id")) || r.param("cate_id").equals(str(v, "cate_id"))), r));
            return ApiServer.ok(result);
        });
        server.route("video/detail", r -> {
            JsonObject video = byId(array(server, "videos"), r.param("play_id"));
            if (video == null) {
                return ApiServer.fail("no such video");
            }
            JsonObject detail = counted(video, "vod", r.param("play_id"));
            JsonObject result = new JsonObject();
            result.add("detail", detail);
            result.add("rand_video_list", filter(array(server, "videos"), v -> !str(v, "id").equals(r.param("play_id"))));
            return ApiServer.ok(result);
        });
        server.route("video/vote", r -> toggle(r, "vod_vote"));
        server.route("topic/vote", r -> toggle(r, "topic_vote"));
        server.route("topic/list", r -> topics(server, r, "专题", t -> true, false));
        server.route("topic/home_list", r -> topics(server, r, "首页专题", t -> t.get("home").getAsInt() == 1, false));
        server.route("topic/museum_list", r -> topics(server, r, null, t -> str(t, "tag_id").equals(r.param("tag_id"))
                && (all(r.param("type")) || str(t, "type").equals(r.param("type"))), true));
        server.route("topic/detail", r -> {
            JsonArray topics = array(server, "topics");
            for (int i = 0; i < topics.size(); i++) {
                JsonObject topic = topics.get(i).getAsJsonObject();
                if (str(topic, "id").equals(r.param("topic_id"))) {
                    JsonObject result = counted(topic, "topic", str(topic, "id"));
                    result.addProperty("favorite_num", result.get("favorite_num").getAsString());
                    result.addProperty("vote_num", result.get("vote_num").getAsString());
                    JsonArray next = new JsonArray();
                    if (i + 1 < topics.size()) {
                        next.add(topics.get(i + 1));
                    }
                    result.add("next_topic", next);
                    return ApiServer.ok(result);
                }
            }
            return ApiServer.fail("no such topic");
        });
    }

    private static Object topics(ApiServer server, ApiServer.Request r, String title, Predicate<JsonObject> which, boolean types) {
        JsonObject result = new JsonObject();
        if (title != null) {
            result.addProperty("page_title", title);
        }
        result.add("items", Endpoints.page(filter(array(server, "topics"), which), r));
        if (types) {
            result.add("type_list", array(server, "topic_types"));
        }
        return ApiServer.ok(result);
    }

    /** A copy with the favourites and votes of the users added to its counts. */
    private static JsonObject counted(JsonObject item, String kind, String id) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("favorite_num", item.get("favorite_num").getAsInt() + count(kind + "_favorite", id));
        copy.addProperty("vote_num", item.get("vote_num").getAsInt() + count(kind + "_vote", id));
        return copy;
    }

    // ---- FM ----

    private static void fm(ApiServer server) {
        server.route("fm/menu", r -> ApiServer.ok(server.data.get("fm_menu")));
        server.route("fm/search", r -> {
            boolean programmes = "2".equals(r.param("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : array(server, programmes ? "fm_audios" : "fm_albums")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject album = programmes ? byId(array(server, "fm_albums"), str(row, "album_id")) : row;
                if ((all(r.param("city_id")) || r.param("city_id").equals(str(album, "city_id")))
                        && (all(r.param("country_id")) || r.param("country_id").equals(str(album, "country_id")))
                        && (all(r.param("pcid")) || r.param("pcid").equals(str(album, "cate_id")))
                        && (all(r.param("scid")) || album.getAsJsonArray("tag_ids").contains(new com.google.gson.JsonPrimitive(r.param("scid"))))) {
                    rows.add(row);
                }
            }
            if ("1".equals(r.param("sort"))) {
                rows.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
            } else if ("2".equals(r.param("sort"))) {
                rows.sort(Comparator.comparing((JsonObject o) -> o.get("clicks").getAsInt()).reversed());
            }
            JsonArray items = new JsonArray();
            for (JsonObject row : rows) {
                items.add(fmRow(row, !programmes));
            }
            return fmPage(items, r);
        });
        for (JsonElement e : array(server, "fm_albums")) {
            JsonObject album = e.getAsJsonObject();
            server.route("fm/album_detail/" + str(album, "id"), r -> ApiServer.ok(album));
        }
        server.route("fm/audio_detail", r -> {
            JsonObject audio = byId(array(server, "fm_audios"), r.param("audio_id"));
            if (audio == null) {
                return ApiServer.fail("no such programme");
            }
            JsonObject detail = counted(audio, "fm", str(audio, "id"));
            JsonObject albumInfo = new JsonObject();
            albumInfo.add("imgs", byId(array(server, "fm_albums"), str(audio, "album_id")).get("imgs"));
            detail.add("album_info", albumInfo);
            JsonArray promote = new JsonArray();
            for (JsonElement other : array(server, "fm_audios")) {
                JsonObject o = other.getAsJsonObject();
                if (str(o, "album_id").equals(str(audio, "album_id")) && !str(o, "id").equals(str(audio, "id")) && promote.size() < 3) {
                    JsonObject p = new JsonObject();
                    p.add("title", o.get("title"));
                    p.add("img_url", o.get("cover_img"));
                    JsonObject info = new JsonObject();
                    info.add("audio_id", o.get("id"));
                    info.add("album_id", o.get("album_id"));
                    p.add("album_info", info);
                    promote.add(p);
                }
            }
            JsonObject result = new JsonObject();
            result.add("audio_detail", detail);
            result.add("promote_audio_list", promote);
            return ApiServer.ok(result);
        });
        server.route("fm/vote", r -> mark(r, "fm_vote", r.param("obj_id"), "1".equals(r.param("type_id"))));
        server.route("fm/culture_list", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement album : filter(array(server, "fm_albums"), a -> a.get("culture").getAsInt() == 1
                    && (all(r.param("city_id")) || r.param("city_id").equals(str(a, "city_id"))))) {
                items.add(fmRow(album.getAsJsonObject(), true));
            }
            return fmPage(items, r);
        });
        server.route("fm/story_list", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement audio : filter(array(server, "fm_audios"), a -> str(a, "scenic_id").equals(r.param("scenic_id")))) {
                items.add(fmRow(audio.getAsJsonObject(), false));
            }
            return fmPage(items, r);
        });
    }

    /** An album or programme as an FM list row. */
    private static JsonObject fmRow(JsonObject item, boolean album) {
        JsonObject row = new JsonObject();
        row.add("id", item.get("id"));
        row.add("album_id", album ? item.get("id") : item.get("album_id"));
        JsonObject info = new JsonObject();
        info.add("album_id", row.get("album_id"));
        row.add("album_info", info);
        row.add("title", item.get("title"));
        row.add("cover_img", item.get("cover_img"));
        row.add("nick_name", item.get("nick_name"));
        return row;
    }

    private static Object fmPage(JsonArray items, ApiServer.Request r) {
        JsonObject result = new JsonObject();
        result.add("items", Endpoints.page(items, r));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", r.param("page") == null ? 1 : Integer.parseInt(r.param("page")));
        pagination.addProperty("total", items.size());
        result.add("pagination", pagination);
        return ApiServer.ok(result);
    }

    // ---- helpers ----

    private static JsonArray array(ApiServer server, String name) {
        return server.withUrls(server.data.get(name)).getAsJsonArray();
    }

    private static JsonArray filter(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            if (keep.test(e.getAsJsonObject())) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonArray where(JsonArray list, String field, String value) {
        return Endpoints.where(list, field, value);
    }

    private static JsonObject byId(JsonArray list, String id) {
        JsonArray found = where(list, "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    /** No filter: absent, empty or "0". */
    private static boolean all(String value) {
        return value == null || value.isEmpty() || "0".equals(value);
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    private static String uid(ApiServer.Request r) {
        return r.param("uid") == null ? "" : r.param("uid");
    }
}
