package com.calberel.smy_basemodule.manager.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.ScenicDetailResponseBean;

/** A museum's offline package. */
public class MuseumManager {

    public MuseumManager(Activity activity, int id) {
    }

    /** The detail answer kept in the package, or null when it holds none. */
    public ScenicDetailResponseBean loadOfflineData(int id) {
        return ScenicInfoManager.readDetail(id);
    }
}
