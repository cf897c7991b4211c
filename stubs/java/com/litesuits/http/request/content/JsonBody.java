/*
 * Stand-in for LiteHttp (not served by Maven Central): a request body holding an object written
 * as JSON with Gson.
 */
package com.litesuits.http.request.content;

import com.google.gson.Gson;

public class JsonBody {
    private final String content;

    public JsonBody(Object data) {
        content = new Gson().toJson(data);
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return "application/json; charset=utf-8";
    }
}
