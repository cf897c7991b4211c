/*
 * Stand-in for the JPush push SDK (not served by Maven Central): push delivery needs the vendor's
 * service, so this only records that the app initialised it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean initialized;
    private static String alias;

    public static void init(Context context) {
        initialized = context != null;
    }

    /** Names this device after the user for pushes; answers at once, as no push service is here. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
