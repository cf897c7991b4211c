package com.calberel.smy_basemodule.manager.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.ScenicDetailResponseBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A scenic spot's offline package: the detail answer it keeps beside its data. */
public class ScenicInfoManager {

    public ScenicInfoManager(Activity activity, int id) {
    }

    /** The detail answer kept in the package ("detail.json"), or null when it holds none. */
    public ScenicDetailResponseBean loadOfflineData(int id) {
        return readDetail(id);
    }

    static ScenicDetailResponseBean readDetail(int id) {
        File file = new File(FileUtil.scenicData(id).getParentFile(), "detail.json");
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    ScenicDetailResponseBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
