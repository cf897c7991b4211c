package com.calberel.smy_basemodule.manager;

import android.app.Activity;

/**
 * Screen-level helpers that call the web API for a screen.
 */
public class SMYActivityManager {
    private final Activity activity;

    public SMYActivityManager(Activity activity) {
        this.activity = activity;
    }

    /** Looks up who shared the link that carried this share code. */
    public void getShareUserInfo(String shareCode) {
    }
}
