/*
 * Stand-in for LiteHttp (not served by Maven Central): a request whose JSON answer Gson reads
 * into T. T is taken from the subclass's type argument, so callers make an (anonymous) subclass:
 * new JsonAbsRequest<Bean>(url) {}.
 */
package com.litesuits.http.request;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonAbsRequest<T> extends AbstractRequest<T> {
    private final Type resultType;

    public JsonAbsRequest(String url) {
        super(url);
        Type type = null;
        for (Class<?> c = getClass(); c != JsonAbsRequest.class && type == null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == JsonAbsRequest.class) {
                type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        if (type == null) {
            throw new IllegalStateException("make a subclass of JsonAbsRequest<T> that names T");
        }
        resultType = type;
    }

    @Override
    public T parseResult(String body) {
        return new Gson().fromJson(body, resultType);
    }
}
