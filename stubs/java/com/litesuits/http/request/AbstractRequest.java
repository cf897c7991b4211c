/*
 * Stand-in for LiteHttp (not served by Maven Central): a request (URL, method, optional JSON body,
 * listener) whose subclass turns the answer's text into the result type T.
 */
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;

public abstract class AbstractRequest<T> {
    private final String url;
    private HttpMethods method = HttpMethods.Get;
    private HttpListener<T> httpListener;
    private JsonBody httpBody;

    protected AbstractRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public AbstractRequest<T> setMethod(HttpMethods method) {
        this.method = method;
        return this;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    public AbstractRequest<T> setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return this;
    }

    public JsonBody getHttpBody() {
        return httpBody;
    }

    public AbstractRequest<T> setHttpBody(JsonBody httpBody) {
        this.httpBody = httpBody;
        return this;
    }

    /** Turns the answer's text into the result. */
    public abstract T parseResult(String body) throws Exception;
}
