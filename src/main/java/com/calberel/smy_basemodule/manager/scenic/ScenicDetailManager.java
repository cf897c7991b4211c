package com.calberel.smy_basemodule.manager.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.ScenicDetailBean;

/** A scenic spot's details as the server sends them. */
public class ScenicDetailManager {
    public ScenicDetailManager(Activity activity, String id) {
    }

    /**
     * The server sends coordinates as text that may carry more than the number (e.g. spaces);
     * they are put back as plain decimal degrees, or left as they are when they are no number.
     */
    public void decodeCoordinate(ScenicDetailBean bean) {
        bean.lat = decode(bean.lat);
        bean.lng = decode(bean.lng);
    }

    private static String decode(String value) {
        try {
            return String.valueOf(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }
}
