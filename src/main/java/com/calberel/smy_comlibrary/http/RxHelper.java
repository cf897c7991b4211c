package com.calberel.smy_comlibrary.http;

import com.calberel.smy_comlibrary.http.bean.Response;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

/**
 * Stream helpers for the web API.
 */
public class RxHelper {

    /** Unwraps the envelope; a failed call becomes an error carrying the server's message. */
    public static <T> Publisher<T> handleResponse(Flowable<Response<T>> upstream) {
        return upstream.flatMap(response -> {
            if (response.code != 0) {
                return Flowable.error(new IllegalStateException(response.msg));
            }
            if (response.result == null) {
                return Flowable.error(new IllegalStateException("empty result"));
            }
            return Flowable.just(response.result);
        });
    }
}
