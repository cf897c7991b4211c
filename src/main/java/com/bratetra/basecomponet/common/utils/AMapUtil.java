package com.bratetra.basecomponet.common.utils;

import android.location.Location;

import java.util.Locale;

/** Map helpers. */
public class AMapUtil {

    /** The straight distance between two points (degrees as text), in kilometres with one decimal. */
    public static String getDistance(String lat1, String lng1, String lat2, String lng2) {
        float[] metres = new float[1];
        Location.distanceBetween(Double.parseDouble(lat1), Double.parseDouble(lng1),
                Double.parseDouble(lat2), Double.parseDouble(lng2), metres);
        return String.format(Locale.US, "%.1f", metres[0] / 1000);
    }
}
