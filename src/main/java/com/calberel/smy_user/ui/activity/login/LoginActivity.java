package com.calberel.smy_user.ui.activity.login;

import android.app.Activity;
import android.content.Context;

import com.bratetra.basecomponet.common.utils.NetUtils;

/**
 * Helpers of the login screens.
 */
public class LoginActivity {

    /** What a permission request answers. */
    public abstract static class PermissionCallback {
        public abstract void onPermissionGranted(boolean granted);

        public abstract void onPermissionDenied(boolean denied);
    }

    public static boolean isConnected(Activity activity) {
        return NetUtils.isConnected();
    }

    /** Keeps the number of the last password login, to offer it next time. */
    public static void saveLastLoginPhone(Activity activity, String phone) {
        activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("last_login_phone", phone).apply();
    }
}
