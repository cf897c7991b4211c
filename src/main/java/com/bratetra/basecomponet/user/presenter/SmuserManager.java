/*
 * Clears and checks the signed-in state. logOut wipes the user info and both cached entries, and
 * isLogin reads uid from SharedPreference.
 */
package com.bratetra.basecomponet.user.presenter;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.mmkv.MainMMKV;
import com.bratetra.basecomponet.mmkv.UserMMKV;

/**
 * The signed-in user.
 */
public class SmuserManager {

    /** Forgets the signed-in account and its cached data. */
    public static void logOut() {
        SharedPreference.setUserInfo(null);
        // A null value removes the key, through BaseMMKV.saveObject.
        UserMMKV.get().saveObject("UserCenterDto", null);
        MainMMKV.get().saveObject("USER_INFO", null);
    }

    /**
     * Signed in only when uid is non-null and non-empty.
     */
    public static boolean isLogin() {
        String uid = SharedPreference.getUserInfo().uid;
        return uid != null && !uid.isEmpty();
    }
}
