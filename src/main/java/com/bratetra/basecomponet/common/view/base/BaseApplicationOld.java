package com.bratetra.basecomponet.common.view.base;

import android.app.Activity;
import android.app.Application;

import com.kingsoft.media.httpcache.KSYProxyService;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the base component, set while the application starts.
 */
public class BaseApplicationOld {
    public static Application app;
    public static String PACKAGENAME;
    public static int width;
    public static int height;
    public static int APP_VEST;
    public static int APP_TYPE;
    public static boolean isM;
    /** Whether the device can run the AR engine (Kudan); AiActivity.open refuses otherwise. */
    public static boolean isSupportKudan = true;
    public static boolean isYYB;
    public static boolean userGPSPreference = true;
    public static long startup_timestamp;
    public static KSYProxyService proxy;
    /** The course order being paid (PayManager), checked again when WeChat reports the payment. */
    public static String order_id;
    public static List<Activity> activityList = new ArrayList<>();
}
