/*
 * Stand-in for the JPush push SDK (not served by Maven Central): push delivery needs the vendor's
 * service, so this only records that the app initialised it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }
}
