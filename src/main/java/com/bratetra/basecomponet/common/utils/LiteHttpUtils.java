/*
 * Builds one LiteHttp client when the class loads and hands that same object to every caller.
 */
package com.bratetra.basecomponet.common.utils;

import com.litesuits.http.LiteHttp;

/**
 * The app's one LiteHttp client.
 */
public class LiteHttpUtils {
    private static final LiteHttp INSTANCE = new LiteHttp();

    public static LiteHttp getInstance() {
        return INSTANCE;
    }
}
