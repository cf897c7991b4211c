/*
 * Stand-in for LiteHttp (not served by Maven Central): hears a request's progress on the main
 * thread: onStart, then onSuccess or onFailure, then onEnd. Each does nothing unless overridden.
 */
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public abstract class HttpListener<T> {
    public HttpListener() {
    }

    public void onStart(AbstractRequest<T> request) {
    }

    public void onSuccess(T data, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }

    public void onEnd(Response<T> response) {
    }
}
