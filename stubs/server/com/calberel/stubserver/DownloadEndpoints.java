/*
 * The web API stand-in's offline packages: the download lists of the user's orders (a single
 * scenic, or a product bundling cities, destinations and scenics) and the zip of each package,
 * built from data.json ("<scenic id>/data.json" and the detail answer "detail.json" per scenic),
 * served with byte ranges so that a paused download goes on where it stopped.
 */
package com.calberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DownloadEndpoints {
    private DownloadEndpoints() {
    }

    static void register(ApiServer server) {
        JsonObject products = server.data.getAsJsonObject("download_products");
        for (String no : products.keySet()) {
            byte[] zip = zip(server, scenicsOf(products, no));
            int id = products.getAsJsonObject(no).get("id").getAsInt();
            server.route("download/zip/" + id, r -> zip);
        }
        server.route("download/order_list", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement o : Endpoints.where(server.data.getAsJsonArray("download_orders"), "uid", r.param("uid"))) {
                JsonObject order = o.getAsJsonObject();
                items.add(row(server, products, order.get("product_no").getAsString(), order));
            }
            return ApiServer.ok(items(items));
        });
        server.route("download/city_list", r -> list(server, products, r, "children"));
        server.route("download/country_list", r -> list(server, products, r, "countries"));
        server.route("download/scenic_list", r -> {
            JsonObject order = order(server, products, r);
            if (order == null) {
                return ApiServer.fail("没有这个订单的下载权限");
            }
            JsonArray items = new JsonArray();
            for (int scenic : scenicsOf(products, r.param("product_no"))) {
                items.add(row(server, products, "S" + scenic, order));
            }
            return ApiServer.ok(items(items));
        });
    }

    /** The packages a product lists under that key ("children" or "countries"), as rows. */
    private static Object list(ApiServer server, JsonObject products, ApiServer.Request r, String key) {
        JsonObject order = order(server, products, r);
        if (order == null) {
            return ApiServer.fail("没有这个订单的下载权限");
        }
        JsonArray items = new JsonArray();
        JsonArray parts = products.getAsJsonObject(r.param("product_no")).getAsJsonArray(key);
        for (JsonElement part : parts == null ? new JsonArray() : parts) {
            items.add(row(server, products, part.getAsString(), order));
        }
        return ApiServer.ok(items(items));
    }

    /** The user's order named by order_id, when product_no is its product or a part of it. */
    private static JsonObject order(ApiServer server, JsonObject products, ApiServer.Request r) {
        for (JsonElement o : Endpoints.where(server.data.getAsJsonArray("download_orders"), "uid", r.param("uid"))) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("order_id").getAsString().equals(r.param("order_id"))
                    && contains(products, order.get("product_no").getAsString(), r.param("product_no"))) {
                return order;
            }
        }
        return null;
    }

    private static boolean contains(JsonObject products, String no, String wanted) {
        if (no.equals(wanted)) {
            return true;
        }
        JsonObject product = products.getAsJsonObject(no);
        for (String key : new String[]{"children", "countries"}) {
            for (JsonElement part : product.has(key) ? product.getAsJsonArray(key) : new JsonArray()) {
                if (contains(products, part.getAsString(), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Every scenic a product holds, its parts' included. */
    private static List<Integer> scenicsOf(JsonObject products, String no) {
        List<Integer> ids = new ArrayList<>();
        JsonObject product = products.getAsJsonObject(no);
        for (JsonElement id : product.has("scenics") ? product.getAsJsonArray("scenics") : new JsonArray()) {
            ids.add(id.getAsInt());
        }
        for (JsonElement part : product.has("children") ? product.getAsJsonArray("children") : new JsonArray()) {
            for (int id : scenicsOf(products, part.getAsString())) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static JsonObject row(ApiServer server, JsonObject products, String no, JsonObject order) {
        JsonObject product = products.getAsJsonObject(no);
        List<Integer> scenics = scenicsOf(products, no);
        JsonObject row = new JsonObject();
        int id = product.get("id").getAsInt();
        row.addProperty("scenic_id", id);
        row.addProperty("scenic_name", product.get("name").getAsString());
        row.addProperty("zip_https_host", server.url(""));
        row.addProperty("data_url", "download/zip/" + id);
        row.addProperty("zip_size", zip(server, scenics).length);
        row.addProperty("version_id", product.has("version_id") ? product.get("version_id").getAsString() : "1");
        row.addProperty("order_id", order.get("order_id").getAsInt());
        row.addProperty("obj_id", String.valueOf(id));
        row.addProperty("obj_type", product.get("obj_type").getAsInt());
        row.addProperty("product_no", no);
        row.add("valid_start_date", order.get("valid_start_date"));
        row.add("valid_end_date", order.get("valid_end_date"));
        row.addProperty("scenic_num", scenics.size());
        row.addProperty("map_type", 0);
        JsonArray list = new JsonArray();
        scenics.forEach(list::add);
        row.add("scenic_list", list);
        return row;
    }

    private static byte[] zip(ApiServer server, List<Integer> scenics) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int scenic : scenics) {
                JsonElement data = server.withUrls(server.data.getAsJsonObject("offline_data").get(String.valueOf(scenic)));
                // beside data.json, the detail answer the scenic's pages read: the scenic and its narration points
                String detail = "{\"result\":{\"scenic\":{\"scenic_info\":" + data + ",\"spots\":" + data.getAsJsonObject().get("spots") + "}}}";
                for (String[] file : new String[][]{{"data.json", String.valueOf(data)}, {"detail.json", detail}}) {
                    out.putNextEntry(new ZipEntry(scenic + "/" + file[0]));
                    out.write(file[1].getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static JsonObject items(JsonArray items) {
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }
}
