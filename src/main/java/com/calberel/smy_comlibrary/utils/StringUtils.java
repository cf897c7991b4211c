package com.calberel.smy_comlibrary.utils;

/** String checks of the common library. */
public class StringUtils {

    /** True for null, blank or the text "null" (as the server sends for no value). */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
