package com.calberel.smy_basemodule.utils;

import java.util.Locale;

/** File size texts. */
public class SizeUtil {

    /** Bytes in megabytes, two decimals. */
    public static String BtoM(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / 1024f / 1024f);
    }
}
