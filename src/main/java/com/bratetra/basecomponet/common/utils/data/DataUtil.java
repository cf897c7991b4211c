package com.bratetra.basecomponet.common.utils.data;

import java.util.Locale;

/** Number texts for sizes. */
public class DataUtil {

    /** Bytes (a number or its text) in megabytes with two decimals, plus the unit given ("" for none). */
    public static String bToMb(Object bytes, String unit) {
        double b;
        try {
            b = Double.parseDouble(String.valueOf(bytes));
        } catch (Exception e) {
            b = 0;
        }
        return roundFloat((float) (b / 1024 / 1024)) + unit;
    }

    public static String roundFloat(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
