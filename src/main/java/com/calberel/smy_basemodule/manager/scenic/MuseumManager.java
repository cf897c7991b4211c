package com.calberel.smy_basemodule.manager.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.ScenicDetailBean;
import com.bratetra.basecomponet.common.bean.ScenicDetailResponseBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A scenic spot's or museum's offline package (FileUtil.scenicData): read in the background and
 * handed to the IMuseumDetail on the main thread (null when it cannot be read).
 */
public class MuseumManager {
    private final Activity activity;
    private IMuseumDetail iMuseumDetail;

    public MuseumManager(Activity activity, int id) {
        this.activity = activity;
    }

    public interface IMuseumDetail {
        void onSuccess(ScenicDetailBean scenicDetailBean);
    }

    public void setiMuseumDetail(IMuseumDetail iMuseumDetail) {
        this.iMuseumDetail = iMuseumDetail;
    }

    public void loadScenicDataAsync(int id) {
        new Thread(() -> {
            ScenicDetailBean bean;
            try {
                File file = FileUtil.scenicData(id);
                bean = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        ScenicDetailBean.class);
            } catch (Exception e) {
                bean = null;
            }
            ScenicDetailBean loaded = bean;
            activity.runOnUiThread(() -> iMuseumDetail.onSuccess(loaded));
        }).start();
    }

    /** The detail answer kept in the package, or null when it holds none. */
    public ScenicDetailResponseBean loadOfflineData(int id) {
        return ScenicInfoManager.readDetail(id);
    }
}
