/*
 * Stand-in for the app's web API (the real server is not part of this project). A plain Java HTTP
 * server on the loopback interface that answers the endpoints the app calls from a small data set
 * (stubs/server/data.json): lookups by id, filters and paging are worked out on that data, and
 * what the app posts is kept in memory for as long as the server runs. Answers use the app's
 * envelope {"code": 0, "msg": "ok", "result": ...}.
 */
package com.calberel.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ApiServer {

    /** One call: its method, path (without the leading "/"), query and form parameters. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        byte[] body = new byte[0];
        String contentType = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A JSON body. */
        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The content of the multipart body's first file part. */
        byte[] file() {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            int part = text.indexOf("filename=");
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private static final File ROOT = new File("stubs/server");
    private static ApiServer running;

    private final HttpServer server;
    private final String base;
    JsonObject data;
    private final Map<String, Function<Request, Object>> routes = new java.util.concurrent.ConcurrentHashMap<>();
    /** Files the app uploaded, by their path on this server. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Starts the server on the loopback port once; later calls return the running one, with the
     * data set read again, so that what the app changed before is forgotten.
     */
    public static synchronized ApiServer start(int port) throws IOException {
        if (running == null) {
            running = new ApiServer(port);
        } else {
            running.load();
        }
        return running;
    }

    /** Frees the port (a test class run in a Robolectric sandbox of its own loads this class again). */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private void load() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(ROOT, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Endpoints.register(this);
        Users.register(this);
        FeedbackEndpoints.register(this);
        DownloadEndpoints.register(this);
        PayEndpoints.register(this);
        ShareEndpoints.register(this);
        NarrationEndpoints.register(this);
        PaintingEndpoints.register(this);
        PictureEndpoints.register(this);
        ScenicEndpoints.register(this);
        StampEndpoints.register(this);
    }

    private ApiServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        load();
        server.start();
    }

    String url(String path) {
        return base + path;
    }

    void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    /** A copy of a data set entry with its "static/..." files and "h5/..." pages turned into URLs on this server. */
    JsonElement withUrls(JsonElement element) {
        String json = new Gson().toJson(element)
                .replace("\"static/", "\"" + base + "static/")
                .replace("\"h5/", "\"" + base + "h5/");
        return JsonParser.parseString(json);
    }

    static JsonObject ok(Object result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "ok");
        body.add("result", new Gson().toJsonTree(result));
        return body;
    }

    static JsonObject fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("msg", message);
        return body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Request request = new Request(exchange.getRequestMethod(), path);
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            try (InputStream in = exchange.getRequestBody()) {
                request.body = in.readAllBytes();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                request.contentType = type == null ? "" : type;
                if (request.contentType.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(request.body, StandardCharsets.UTF_8), request.params);
                }
            }
            if (path.startsWith("static/")) {
                File file = new File(ROOT, path);
                if (file.isFile() && file.getCanonicalPath().startsWith(new File(ROOT, "static").getCanonicalPath())) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (uploads.containsKey(path)) {
                send(exchange, 200, "image/jpeg", uploads.get(path));
                return;
            }
            if (path.startsWith("h5/")) {
                String page = "<html><head><title>" + path.substring(3) + "</title></head><body><h1>"
                        + path.substring(3) + "</h1></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Function<Request, Object> handler = routes.get(path);
            Object answer = handler == null ? null : handler.apply(request);
            if (answer instanceof byte[]) {
                sendRange(exchange, (byte[]) answer);
            } else if (answer == null) {
                send(exchange, 404, "application/json", fail("no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** While set, a file sent whole stops halfway until it is counted down (a test's slow network). */
    public static volatile java.util.concurrent.CountDownLatch hold;

    /** A file, or from the first byte that a "Range: bytes=N-" asks for. */
    private static void sendRange(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            java.util.concurrent.CountDownLatch wait = hold;
            int half = wait == null || from > 0 ? file.length : file.length / 2;
            out.write(file, from, half - from);
            out.flush();
            if (half < file.length) {
                try {
                    wait.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                out.write(file, half, file.length - half);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
