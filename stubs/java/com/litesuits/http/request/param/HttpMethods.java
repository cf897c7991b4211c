/*
 * Stand-in for LiteHttp (not served by Maven Central; shipped as a jar): the HTTP method of a
 * request. Get is the default; the app sets Post.
 */
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get("GET"),
    Post("POST");

    private final String name;

    HttpMethods(String name) {
        this.name = name;
    }

    public String getMethodName() {
        return name;
    }
}
