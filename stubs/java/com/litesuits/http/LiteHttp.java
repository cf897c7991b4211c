/*
 * Stand-in for LiteHttp (not served by Maven Central; shipped as a jar): the HTTP client. The
 * app's LiteHttpUtils holds one (new LiteHttp()) and calls executeAsync(request), which sends the
 * request with HttpURLConnection on a background thread (the JSON body, if any, as
 * application/json) and reads a 2xx answer into the request's result type. The listener hears
 * onStart, then onSuccess or onFailure (no connection, non-2xx status, empty or unreadable
 * answer), then onEnd, all on the main thread.
 */
package com.litesuits.http;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiteHttp {
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "lite-http");
        thread.setDaemon(true);
        return thread;
    });

    public <T> void executeAsync(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        if (listener != null) {
            mainHandler.post(() -> listener.onStart(request));
        }
        executor.execute(() -> {
            final Outcome<T> outcome = execute(request);
            if (listener == null) {
                return;
            }
            mainHandler.post(() -> {
                if (outcome.exception == null) {
                    listener.onSuccess(outcome.result, outcome.response);
                } else {
                    listener.onFailure(outcome.exception, outcome.response);
                }
                listener.onEnd(outcome.response);
            });
        });
    }

    /** The outcome of one call, with the parts the listener is given separately. */
    private static final class Outcome<T> {
        T result;
        HttpException exception;
        Response<T> response;
    }

    private static <T> Outcome<T> execute(AbstractRequest<T> request) {
        Outcome<T> outcome = new Outcome<>();
        int status = -1;
        String body = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod().getMethodName());
            connection.setRequestProperty("Accept", "application/json");
            JsonBody jsonBody = request.getHttpBody();
            if (jsonBody != null) {
                byte[] bytes = jsonBody.getContent().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", jsonBody.getContentType());
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            body = readAll(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok) {
                outcome.exception = new HttpException("HTTP status " + status, null);
            } else {
                try {
                    outcome.result = request.parseResult(body);
                    if (outcome.result == null) {
                        outcome.exception = new HttpException("empty answer", null);
                    }
                } catch (Exception e) {
                    outcome.exception = new HttpException("cannot read the answer", e);
                }
            }
        } catch (IOException e) {
            outcome.exception = new HttpException("request failed: " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        outcome.response = new Response<>(request, status, body, outcome.result, outcome.exception);
        return outcome;
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
