package com.calberel.smy_basemodule.manager;

import android.app.Activity;

import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.calberel.smy_comlibrary.arouter.AppRouter;

/**
 * Checking in (打卡) at a scenic spot: the user signs in first, then the stamp page of the spot
 * opens.
 */
public class ClockManager {
    private final Activity activity;

    public ClockManager(Activity activity) {
        this.activity = activity;
    }

    public void punchClock(String scenicId, String title) {
        if (!SmuserManager.isLogin()) {
            AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(activity);
            return;
        }
        AppRouter.getInstance().build("/narration/path/StampActivity")
                .withString("scenic_id", scenicId)
                .withString("scenic_name", title)
                .navigation(activity);
    }
}
