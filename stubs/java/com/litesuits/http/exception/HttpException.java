/*
 * Stand-in for LiteHttp (not served by Maven Central): why a request failed (no connection, an
 * HTTP error status, or an answer that could not be read).
 */
package com.litesuits.http.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
