package com.bratetra.basecomponet.user.presenter;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;

/**
 * The signed-in user.
 */
public class SmuserManager {

    public static boolean isLogin() {
        String uid = SharedPreference.getUserInfo().uid;
        return uid != null && !uid.isEmpty();
    }
}
