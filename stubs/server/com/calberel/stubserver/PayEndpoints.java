/*
 * The payment endpoints of the web API stand-in (see ApiServer): each user's coupons, wallet and
 * orders, kept in memory (by the "uid" every signed-in call carries). An order is priced here,
 * after its coupon, and stays unpaid: WeChat and Alipay never report to this server, so only a
 * test's own call (markPaid) pays one, and the wallet pays only with money a test's own call put
 * in (credit) or a paid top-up with its tier's bonus; a paid course joins the user's courses, and a
 * paid VIP product makes its user VIP until the product's end date. Exchange codes are refused
 * unless a test's own call issued them (issueCode). Also the user's order lists by kind, all the
 * user's coupons and the VIP products on sale ("vip_products" of data.json).
 */
package com.calberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayEndpoints {
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, JsonArray> COUPONS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Double> WALLETS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static ApiServer server;

    private PayEndpoints() {
    }

    /** A test issues an exchange code for a coupon (type "1": discount off, else discount tenths). */
    public static void issueCode(String code, String type, String discount, String name) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("type", type);
        coupon.addProperty("discount", discount);
        coupon.addProperty("name", name);
        coupon.addProperty("min_price", "0");
        coupon.addProperty("start_time", LocalDate.now().toString());
        coupon.addProperty("end_time", "2099-12-31");
        coupon.addProperty("is_used", 0);
        CODES.put(code, coupon);
    }

    /** A test pays an order itself (as the pay channel's notice to the real server would). */
    public static void markPaid(String outTradeNo) {
        paid(ORDERS.get(outTradeNo));
    }

    /** Whether the user paid an order for that object (a scenic spot's ticket). */
    static boolean paid(String uid, String objId) {
        for (JsonObject order : ORDERS.values()) {
            if (order.get("uid").getAsString().equals(uid) && objId != null && objId.equals(str(order, "obj_id"))
                    && "1".equals(order.get("pay_status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    /** The user's wallet balance, as the wallet and the user centre show it. */
    static String balance(String uid) {
        return money(WALLETS.getOrDefault(uid, 0.0));
    }

    /** A test puts money into a user's wallet. */
    public static void credit(String uid, double amount) {
        WALLETS.merge(uid, amount, Double::sum);
    }

    static void register(ApiServer server) {
        PayEndpoints.server = server;
        ORDERS.clear();
        COUPONS.clear();
        CODES.clear();
        WALLETS.clear();
        SEQ.set(1000);
        for (JsonElement e : server.withUrls(server.data.get("orders")).getAsJsonArray()) {
            ORDERS.put(e.getAsJsonObject().get("out_trade_no").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : server.data.getAsJsonArray("coupons")) {
            coupons(e.getAsJsonObject().get("uid").getAsString()).add(e.deepCopy());
        }

        server.route("coupon/available", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement c : coupons(uid(r))) {
                if (usable(c.getAsJsonObject(), number(r.param("price")))) {
                    items.add(c);
                }
            }
            JsonObject result = new JsonObject();
            result.add("items", items);
            return ApiServer.ok(result);
        });
        server.route("coupon/exchange", r -> {
            JsonObject coupon = r.param("code") == null || uid(r).isEmpty() ? null : CODES.remove(r.param("code"));
            if (coupon == null) {
                return ApiServer.fail("兑换码无效");
            }
            coupon.addProperty("id", String.valueOf(SEQ.incrementAndGet()));
            coupons(uid(r)).add(coupon);
            return ApiServer.ok("兑换成功");
        });
        server.route("order/list", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : ORDERS.values()) {
                if (own(r, order) != null && String.valueOf(r.param("page_type")).equals(pageType(order))) {
                    mine.add(order.deepCopy());
                }
            }
            for (JsonObject row : mine) {
                JsonObject course = course(str(row, "product_no"));
                if (course != null) {
                    row.add("product_no", course.get("id"));
                    row.add("obj_names", course.get("title"));
                    row.add("cover_img", server.withUrls(course.get("image_url")));
                }
            }
            mine.sort(Comparator.comparing((JsonObject o) -> o.get("cdate").getAsString()).reversed());
            return ApiServer.ok(mine);
        });
        server.route("coupon/list", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement c : coupons(uid(r))) {
                JsonObject coupon = c.getAsJsonObject().deepCopy();
                coupon.addProperty("is_time_out", coupon.get("end_time").getAsString().compareTo(LocalDate.now().toString()) < 0 ? 1 : 0);
                items.add(coupon);
            }
            return ApiServer.ok(items);
        });
        server.route("member/vip_list", r -> {
            JsonObject result = new JsonObject();
            result.add("product_list", server.withUrls(server.data.get("vip_products")));
            return ApiServer.ok(result);
        });
        server.route("pay/recharge_home", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("money", balance(uid(r)));
            result.add("config_list", server.data.get("recharge_tiers"));
            return ApiServer.ok(result);
        });
        server.route("order/detail", r -> {
            for (JsonObject order : ORDERS.values()) {
                if (order.get("id").getAsString().equals(r.param("id")) && order.get("uid").getAsString().equals(uid(r))) {
                    return ApiServer.ok(order);
                }
            }
            return ApiServer.fail("订单不存在");
        });
        server.route("pay/create", PayEndpoints::create);
        server.route("pay/wallet", r -> {
            JsonObject order = own(r, ORDERS.get(String.valueOf(r.param("out_trade_no"))));
            if (order == null || "1".equals(order.get("pay_status").getAsString())) {
                return ApiServer.fail("订单不存在");
            }
            double price = number(order.get("pay_price").getAsString());
            double balance = WALLETS.getOrDefault(uid(r), 0.0);
            if (balance < price) {
                return ApiServer.fail("余额不足");
            }
            WALLETS.put(uid(r), balance - price);
            paid(order);
            return ApiServer.ok(order);
        });
        server.route("pay/check", r -> {
            for (JsonObject order : ORDERS.values()) {
                if (own(r, order) != null && (order.get("out_trade_no").getAsString().equals(r.param("out_trade_no"))
                        || order.get("order_id").getAsString().equals(r.param("order_id")))) {
                    return ApiServer.ok(order);
                }
            }
            return ApiServer.fail("订单不存在");
        });
    }

    /**
     * Makes an order (or prices again the user's unpaid order out_trade_no) at the price after the coupon; a
     * scenic's ticket is named, pictured and numbered after its scenic, as the data set's scenic orders are.
     */
    private static Object create(ApiServer.Request r) {
        if (uid(r).isEmpty() || r.param("price") == null) {
            return ApiServer.fail("请先登录");
        }
        double price = number(r.param("price"));
        JsonObject coupon = null;
        String couponId = r.param("coupon_id");
        if (couponId != null && !couponId.isEmpty() && !"0".equals(couponId)) {
            for (JsonElement c : coupons(uid(r))) {
                if (c.getAsJsonObject().get("id").getAsString().equals(couponId) && usable(c.getAsJsonObject(), price)) {
                    coupon = c.getAsJsonObject();
                }
            }
            if (coupon == null) {
                return ApiServer.fail("优惠券不可用");
            }
        }
        JsonObject order = own(r, ORDERS.get(String.valueOf(r.param("out_trade_no"))));
        if (order == null) {
            int n = SEQ.incrementAndGet();
            order = new JsonObject();
            order.addProperty("id", String.valueOf(n));
            order.addProperty("order_id", String.valueOf(n));
            order.addProperty("out_trade_no", "T" + n);
            order.addProperty("uid", uid(r));
            order.addProperty("pay_status", "0");
            order.addProperty("type_name", "待支付");
            order.addProperty("target_name", "去支付");
            order.addProperty("target_status", 1);
            order.addProperty("cdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            for (String field : new String[]{"kind", "obj_id", "obj_type", "product_no", "price_type", "phone"}) {
                order.addProperty(field, r.param(field));
            }
            JsonObject home = "1".equals(r.param("obj_type")) ? ScenicEndpoints.home(server, r.param("obj_id")) : null;
            if (home != null) {
                JsonObject scenic = home.getAsJsonObject("scenic_info");
                order.add("obj_names", scenic.get("name"));
                order.add("cover_img", server.withUrls(scenic.get("intro_pic_id")));
                order.addProperty("map_type", 1);
                order.add("product_no", scenic.get("id"));
            }
            ORDERS.put("T" + n, order);
        } else if ("1".equals(order.get("pay_status").getAsString())) {
            return ApiServer.fail("订单已支付");
        }
        double due = price;
        if (coupon != null) {
            double discount = number(coupon.get("discount").getAsString());
            due = "1".equals(coupon.get("type").getAsString()) ? Math.max(0, price - discount) : price * discount / 10;
        }
        order.addProperty("price", money(price));
        order.addProperty("pay_price", money(due));
        order.addProperty("coupon_id", coupon == null ? "" : coupon.get("id").getAsString());
        order.addProperty("pay_type", r.param("pay_type"));
        order.addProperty("partnerid", "stand-in");
        order.addProperty("prepayid", "wx" + order.get("out_trade_no").getAsString());
        order.addProperty("noncestr", Integer.toHexString(order.hashCode()));
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("package_value", "Sign=WXPay");
        order.addProperty("sign", "unsigned");
        return ApiServer.ok(order);
    }

    /** Paid: its coupon is used up, a top-up goes into the wallet with its tier's bonus, a VIP product makes its user VIP. */
    private static void paid(JsonObject order) {
        order.addProperty("pay_status", "1");
        order.addProperty("type_name", "已支付");
        order.addProperty("target_name", "");
        String uid = order.get("uid").getAsString();
        String couponId = order.has("coupon_id") ? order.get("coupon_id").getAsString() : "";
        for (JsonElement c : coupons(uid)) {
            if (c.getAsJsonObject().get("id").getAsString().equals(couponId)) {
                c.getAsJsonObject().addProperty("is_used", 1);
            }
        }
        String kind = order.has("kind") ? order.get("kind").getAsString() : "";
        if ("recharge".equals(kind)) {
            double bonus = 0;
            for (JsonElement tier : server.data.getAsJsonArray("recharge_tiers")) {
                if (number(str(tier.getAsJsonObject(), "charge_money")) == number(str(order, "price"))) {
                    bonus = number(str(tier.getAsJsonObject(), "donate_money"));
                }
            }
            credit(uid, number(order.get("pay_price").getAsString()) + bonus);
        }
        for (JsonElement product : server.data.getAsJsonArray("vip_products")) {
            if ("0".equals(str(order, "obj_type")) && product.getAsJsonObject().get("id").getAsString().equals(str(order, "obj_id"))) {
                JsonObject account = Users.account(uid);
                account.addProperty("is_vip", "1");
                account.add("vip_end_date", product.getAsJsonObject().get("vip_end_date"));
            }
        }
        if ("pay_course".equals(kind)) {
            courseBought(uid, order.get("product_no").getAsString());
        }
    }

    /** The course whose single or group product it is joins the user's courses (a group buy waits for its group). */
    private static void courseBought(String uid, String productNo) {
        JsonObject course = course(productNo);
        if (course != null) {
            JsonObject bought = new JsonObject();
            bought.addProperty("uid", uid);
            bought.addProperty("id", course.get("id").getAsString());
            bought.addProperty("has_groupon", goods(course, productNo).startsWith("single") ? "1" : "0");
            bought.addProperty("has_pay", 1);
            server.data.getAsJsonArray("course_orders").add(bought);
        }
    }

    /** The course whose single or group goods that number is, or null. */
    private static JsonObject course(String productNo) {
        for (JsonElement e : server.data.getAsJsonArray("courses")) {
            if (goods(e.getAsJsonObject(), productNo) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Which goods of the course that number is ("single_goods_info" or "groupon_goods_info"), or null. */
    private static String goods(JsonObject course, String productNo) {
        JsonObject detail = course.getAsJsonObject("detail_info");
        for (String goods : new String[]{"single_goods_info", "groupon_goods_info"}) {
            if (detail.has(goods) && detail.getAsJsonObject(goods).get("product_no").getAsString().equals(productNo)) {
                return goods;
            }
        }
        return null;
    }

    /** The order list an order is on (OrderListItemAdapter's page_type): gold-say, course or scenic, or none. */
    private static String pageType(JsonObject order) {
        if (order.has("product_info")) {
            return "66";
        }
        if ("pay_course".equals(str(order, "kind"))) {
            return "1";
        }
        String objType = str(order, "obj_type");
        return "1".equals(objType) || "2".equals(objType) || "3".equals(objType) ? "0" : "";
    }

    private static boolean usable(JsonObject coupon, double price) {
        return coupon.get("is_used").getAsInt() == 0 && price >= number(coupon.get("min_price").getAsString());
    }

    private static JsonObject own(ApiServer.Request r, JsonObject order) {
        return order != null && order.get("uid").getAsString().equals(uid(r)) ? order : null;
    }

    private static JsonArray coupons(String uid) {
        return COUPONS.computeIfAbsent(uid, k -> new JsonArray());
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String uid(ApiServer.Request r) {
        return r.param("uid") == null ? "" : r.param("uid");
    }
}
