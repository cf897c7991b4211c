/*
 * The painting endpoint of the web API stand-in (see ApiServer): the "paintings" of data.json,
 * a page at a time.
 */
package com.calberel.stubserver;

final class PaintingEndpoints {

    private PaintingEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("painting/list", request ->
                ApiServer.ok(Endpoints.page(server.withUrls(server.data.get("paintings")).getAsJsonArray(), request)));
    }
}
