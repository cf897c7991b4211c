/*
 * The account endpoints of the web API stand-in (see ApiServer): sign-in by password or by an SMS
 * code, the user's own page and messages (listing a group's messages marks them read), profile
 * changes and avatar uploads, on the users of data.json kept
 * in memory. Sign-in answers use the login envelope {"errorCode": "1", "errorMsg", "result"};
 * codes sent by "SMS" wait in an outbox that tests read.
 */
package com.calberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Users {

    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    /** The accounts of this start by phone. */
    private static Map<String, JsonObject> accounts = new ConcurrentHashMap<>();

    private Users() {
    }

    /** The last code sent to the phone, or null. */
    public static String lastCode(String phone) {
        return OUTBOX.get(phone);
    }

    /** The account of that uid, or null. */
    static JsonObject account(String uid) {
        for (JsonObject user : accounts.values()) {
            if (user.get("uid").getAsString().equals(uid)) {
                return user;
            }
        }
        return null;
    }

    static void register(ApiServer server) {
        Map<String, JsonObject> byPhone = new ConcurrentHashMap<>();
        accounts = byPhone;
        Map<String, JsonObject> byToken = new ConcurrentHashMap<>();
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            byPhone.put(user.getAsJsonObject().get("telephone").getAsString(), server.withUrls(user).getAsJsonObject());
        }

        JsonArray messages = server.data.getAsJsonArray("messages");

        server.route("user/message_group", request -> {
            JsonObject user = byToken.get(String.valueOf(request.param("access_token")));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            JsonArray groups = new JsonArray();
            for (int group = 0; group <= 5; group++) {
                JsonObject newest = null;
                for (JsonElement message : messages) {
                    if (mine(message, user, group)) {
                        newest = message.getAsJsonObject();
                    }
                }
                if (newest != null) {
                    JsonObject row = newest.deepCopy();
                    row.add("format_date", newest.get("time"));
                    row.addProperty("no_read_count", String.valueOf(unread(messages, user, group)));
                    groups.add(row);
                }
            }
            return ApiServer.ok(groups);
        });
        server.route("user/message_list", request -> {
            JsonObject user = byToken.get(String.valueOf(request.param("access_token")));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement message : messages) {
                if (mine(message, user, Integer.parseInt(request.param("msg_group_id")))) {
                    list.add(message.deepCopy());
                    message.getAsJsonObject().addProperty("read", true);
                }
            }
            return ApiServer.ok(list);
        });

        server.route("user/login/1", request -> {
            JsonObject params = request.json().getAsJsonObject("params");
            JsonObject user = byPhone.get(params.get("phone").getAsString());
            JsonObject answer = new JsonObject();
            if (user == null || !user.get("password").getAsString().equals(params.get("password").getAsString())) {
                answer.addProperty("errorCode", "0");
                answer.addProperty("errorMsg", "手机号或密码错误");
                return answer;
            }
            answer.addProperty("errorCode", "1");
            answer.addProperty("errorMsg", "");
            answer.add("result", account(user, byToken, false));
            return answer;
        });
        server.route("user/sms_code", request -> {
            String phone = request.param("phone");
            if (phone == null || phone.length() != 11) {
                return ApiServer.fail("手机号格式不正确");
            }
            OUTBOX.put(phone, String.format("%06d", new Random().nextInt(1000000)));
            return ApiServer.ok("");
        });
        server.route("user/code_login", request -> {
            String phone = request.param("phone");
            if (!request.param("code").equals(OUTBOX.get(phone))) {
                return ApiServer.fail("验证码错误");
            }
            OUTBOX.remove(phone);
            boolean first = !byPhone.containsKey(phone);
            if (first) {
                JsonObject user = new JsonObject();
                user.addProperty("uid", String.valueOf(1 + byPhone.values().stream()
                        .mapToInt(account -> account.get("uid").getAsInt()).max().orElse(1000)));
                user.addProperty("telephone", phone);
                user.addProperty("password", "");
                user.addProperty("nick_name", "用户" + phone.substring(7));
                user.addProperty("gender", "1");
                byPhone.put(phone, user);
            }
            return ApiServer.ok(account(byPhone.get(phone), byToken, first));
        });
        server.route("tour/index", request -> {
            JsonObject tour = server.withUrls(server.data.get("tour")).getAsJsonObject();
            JsonObject certification = tour.getAsJsonObject("certification");
            for (JsonObject user : byPhone.values()) {
                if (user.get("uid").getAsString().equals(request.param("uid"))) {
                    certification.add("uid", user.get("uid"));
                    certification.add("nickName", user.get("nick_name"));
                    certification.add("thirdImg", user.get("head_img"));
                    if (user.has("is_tour_guide")) {
                        certification.add("is_tour_guide", user.get("is_tour_guide"));
                    }
                }
            }
            return ApiServer.ok(tour);
        });
        server.route("user/user_center", request -> {
            JsonObject user = byToken.get(String.valueOf(request.param("access_token")));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            JsonObject member = user.deepCopy();
            member.remove("password");
            member.addProperty("msg_count", String.valueOf(unread(messages, user, -1)));
            member.addProperty("gold_coin", PayEndpoints.balance(user.get("uid").getAsString()));
            JsonObject result = new JsonObject();
            result.add("member_data", member);
            return ApiServer.ok(result);
        });
        server.route("user/update", request -> {
            JsonObject user = byToken.get(String.valueOf(request.param("access_token")));
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            JsonObject change = request.json();
            for (String field : new String[]{"gender", "birthday"}) {
                if (change.has(field)) {
                    user.add(field, change.get(field));
                }
            }
            for (JsonElement country : server.data.getAsJsonArray("nationalities")) {
                if (country.getAsJsonObject().get("id").equals(change.get("nationality"))) {
                    user.add("nationality", country.getAsJsonObject().get("name"));
                }
            }
            if (change.has("img")) {
                user.add("head_img", change.get("img"));
            }
            return ApiServer.ok("");
        });
        server.route("user/nationality", request -> ApiServer.ok(server.data.get("nationalities")));
        server.route("upload/image", request -> {
            String path = "uploads/" + UUID.randomUUID() + ".jpg";
            if (request.param("image") != null) {
                // comment pictures come as one base64 form field and get their URL back as a string
                server.uploads.put(path, java.util.Base64.getMimeDecoder().decode(request.param("image")));
                return ApiServer.ok(server.url(path));
            }
            server.uploads.put(path, request.file());
            JsonObject image = new JsonObject();
            image.addProperty("url", server.url(path));
            JsonArray images = new JsonArray();
            images.add(image);
            return ApiServer.ok(images);
        });
        server.route("app/version", request -> ApiServer.ok(server.withUrls(server.data.get("app_version"))));
    }

    /** Whether the message is the user's and in the group (any group for -1). */
    private static boolean mine(JsonElement message, JsonObject user, int group) {
        JsonObject fields = message.getAsJsonObject();
        return fields.get("uid").equals(user.get("uid"))
                && (group < 0 || fields.get("msg_group_id").getAsInt() == group);
    }

    private static int unread(JsonArray messages, JsonObject user, int group) {
        int count = 0;
        for (JsonElement message : messages) {
            if (mine(message, user, group) && !message.getAsJsonObject().get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /** The signed-in account handed to the app, with a new access token. */
    private static JsonObject account(JsonObject user, Map<String, JsonObject> byToken, boolean first) {
        String token = UUID.randomUUID().toString();
        byToken.put(token, user);
        JsonObject account = new JsonObject();
        account.add("uid", user.get("uid"));
        account.add("telephone", user.get("telephone"));
        account.add("gender", user.get("gender"));
        account.addProperty("access_token", token);
        account.addProperty("is_need_bind_phone", "0");
        account.addProperty("is_first_login", first);
        return account;
    }
}
