/*
 * Registers a content observer on the external images table and, on each change, reads the newest
 * image row, reporting its path to the listener when it passes the screenshot checks. start()
 * records the time used to ignore older images. lastPath is shared across callbacks to drop
 * repeats. The observer's Handler is on the main looper, so checkLatest and its query run there
 * too.
 */
package com.calberel.project.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the device's image store and reports each new screenshot's file path.
 */
public class ScreenShotMonitor {

    public interface OnResultListener {
        void onResult(String path);
    }

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture", "截屏"};
    private final Context context;
    private OnResultListener listener;
    private String lastPath;
    private long startTime;

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // When the change carries no URI, the whole images table is queried instead.
            checkLatest(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
        }
    };

    public ScreenShotMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Set before registering so that checkLatest can compare each image's add time against it.
        startTime = System.currentTimeMillis();
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private void checkLatest(Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // The rows are sorted newest first, so moveToFirst lands on the latest image under the
        // changed URI.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds, so multiplying by 1000 makes it comparable with startTime
            // in millis: 1,500 s becomes 1,500,000 ms.
            long addedMillis = cursor.getLong(1) * 1000;
            // lastPath stops one image being reported twice when a save fires several
            // notifications. The one-second slack covers the seconds-only stamp: with startTime
            // 10,500, an image added at 10,800 ms is stored as 10 s, which is 10,000 ms and still
            // passes the 9,500 threshold.
            if (path != null && !path.equals(lastPath) && addedMillis >= startTime - 1000 && isScreenshot(path)) {
                lastPath = path;
                if (listener != null) {
                    listener.onResult(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isScreenshot(String path) {
        // Only the file name is matched, lower-cased with the root locale so the result does not
        // change with device language; a keyword anywhere in the name counts.
        String lower = new java.io.File(path).getName().toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
