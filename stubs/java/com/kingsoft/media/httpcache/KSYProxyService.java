/*
 * Stand-in for the KSY media HTTP cache proxy (not served by Maven Central). No caller in the app
 * asks it for a proxied URL, so it keeps its settings, prepares the cache folder and reports the
 * start to the log listener.
 */
package com.kingsoft.media.httpcache;

import android.content.Context;

import com.kingsoft.media.httpcache.stats.OnLogEventListener;

import java.io.File;

public class KSYProxyService {
    private File cacheRoot;
    private long maxCacheSize;
    private OnLogEventListener logListener;
    private boolean started;

    public KSYProxyService(Context context) {
        cacheRoot = context.getCacheDir();
    }

    public void setCacheRoot(File root) {
        if (root != null) {
            cacheRoot = root;
        }
    }

    public void setMaxCacheSize(long size) {
        maxCacheSize = size;
    }

    public void registerLogEventListener(OnLogEventListener listener) {
        logListener = listener;
    }

    public void startServer() {
        cacheRoot.mkdirs();
        started = true;
        if (logListener != null) {
            logListener.onLogEvent("cache " + cacheRoot + " max " + maxCacheSize);
        }
    }
}
