package com.bratetra.basecomponet.common.utils.data;

import java.util.Locale;

/** Number texts for sizes. */
public class DataUtil {

    /** Bytes (as text) in megabytes with two decimals, plus the unit given ("" for none). */
    public static String bToMb(String bytes, String unit) {
        double b;
        try {
            b = Double.parseDouble(bytes);
        } catch (Exception e) {
            b = 0;
        }
        return roundFloat((float) (b / 1024 / 1024)) + unit;
    }

    public static String roundFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
