package com.bratetra.basecomponet.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A file cache in one folder, with its limits in bytes and in files; one instance per folder.
 */
public class ACache {
    private static final Map<String, ACache> CACHES = new HashMap<>();
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        dir.mkdirs();
    }

    public static synchronized ACache get(File dir, long maxSize, int maxCount) {
        String key = dir.getAbsolutePath();
        ACache cache = CACHES.get(key);
        if (cache == null) {
            cache = new ACache(dir, maxSize, maxCount);
            CACHES.put(key, cache);
        }
        return cache;
    }
}
