/*
 * Text checks, and string resources read through the application object set at start-up.
 */
package com.bratetra.basecomponet.common.utils;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

/**
 * Text helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        // A null reference, blank text and the literal text "null" all count as empty.
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }

    public static String getString(int res) {
        return BaseApplicationOld.app.getString(res);
    }
}
