/*
 * Stand-in for LiteHttp (not served by Maven Central): the outcome of a request, given to the
 * listener; toString() describes it (the app passes that text to its error handler).
 */
package com.litesuits.http.response;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;

public class Response<T> {
    private final AbstractRequest<T> request;
    private final int httpStatus;
    private final String rawString;
    private final T result;
    private final HttpException exception;

    public Response(AbstractRequest<T> request, int httpStatus, String rawString, T result, HttpException exception) {
        this.request = request;
        this.httpStatus = httpStatus;
        this.rawString = rawString;
        this.result = result;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Response{" + request.getMethod().getMethodName() + " " + request.getUrl()
                + ", httpStatus=" + httpStatus
                + ", body=" + rawString
                + ", result=" + result
                + ", exception=" + exception + "}";
    }
}
