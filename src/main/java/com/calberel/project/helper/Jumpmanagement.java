/*
 * Sends the caller to a screen chosen by BaseApplicationOld.APP_VEST, building each route through
 * AppRouter. Vest values other than the eight branched on do nothing. Only vest 8 keeps state
 * across calls: it reads and writes a first-time flag in MainMMKV together with
 * BaseApplication.activity_status.
 */
package com.calberel.project.helper;

import android.app.Activity;

import com.calberel.smy_basemodule.base.BaseApplication;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.mmkv.MainMMKV;

public class Jumpmanagement {

    /**
     * Each branch makes one navigation with a fixed route and fixed extras. For example, with
     * APP_VEST 20 (the value MyApplication.setting assigns), MuseumDetailActivity opens with id
     * "10734".
     */
    public static void Jump(Activity activity) {


        if (BaseApplicationOld.APP_VEST == 8) {
            // When activity_status is "1", the detail screen opens only while the MMKV flag is
            // still false, and the flag is then set true, so later calls skip it. With any other
            // status it opens on every call.
            if (BaseApplication.activity_status.equals("1")) {
                if (!MainMMKV.get().getisFist()) {
                    AppRouter.getInstance().build("/narration/path/ScenicDetailActivity").withString("id", "1930").navigation(activity);
                    MainMMKV.get().setisFist(true);
                }
            } else {
                AppRouter.getInstance().build("/narration/path/ScenicDetailActivity").withString("id", "1930").navigation(activity);
            }
        } else if (BaseApplicationOld.APP_VEST == 5) {
            // Vests 5 and 55 take the same route with fromTypeId 2.
            AppRouter.getInstance().build("/dest/path/ScenicSpotActivity").withInt("fromTypeId", 2).navigation(activity);
        } else if (BaseApplicationOld.APP_VEST == 55) {
            AppRouter.getInstance().build("/dest/path/ScenicSpotActivity").withInt("fromTypeId", 2).navigation(activity);
        } else if (BaseApplicationOld.APP_VEST == 77) {
            AppRouter.getInstance().build("/narration/path/ScenicHomeActivity2").withString("id", "2296").navigation(activity);
        } else if (BaseApplicationOld.APP_VEST == 555) {
            AppRouter.getInstance().build("/narration/path/ScenicHomeActivity2").withString("id", "2041").navigation(activity);
        } else if (BaseApplicationOld.APP_VEST == 20) {
            AppRouter.getInstance().build("/narration/path/MuseumDetailActivity").withString("id", "10734").navigation(activity);
        } else if (BaseApplicationOld.APP_VEST == 4) {
            // Vests 4 and 16 call navigation() without passing the activity, unlike the branches
            // above.
            AppRouter.getInstance().build("/home/path/PaintingGalleryActivity").navigation();
        } else if (BaseApplicationOld.APP_VEST == 16) {
            AppRouter.getInstance().build("/home/path/BaoGalleryActivity").navigation();
        }
    }
}
