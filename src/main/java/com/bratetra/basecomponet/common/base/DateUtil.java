/*
 * Formats epoch-millisecond times as date text in a few fixed patterns, and formats a millisecond
 * duration as a clock-style string; each date method goes through one shared helper.
 */
package com.bratetra.basecomponet.common.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates (epoch milliseconds) and durations as text.
 */
public class DateUtil {

    /**
     * A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe class is
     * shared between threads; the device's default time zone applies.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 2024-05-01 */
    public static String timesToYMD2(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** 2024.05.01 */
    public static String timesToYMDPoint(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /** 2024-05 */
    public static String timesToYM(long millis) {
        return format("yyyy-MM", millis);
    }

    /** A duration: 05:09 under an hour, else 1:05:09. */
    public static String getHHMMSS(long millis) {
        // Example: 3,909,000 ms gives 3909 s, 1 h, 5 min and 9 s, so 1:05:09; 309,000 ms gives
        // 05:09. Hours are not capped at 24.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
