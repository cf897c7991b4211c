package com.bratetra.basecomponet.download.core;

import com.bratetra.basecomponet.common.bean.MuseumBean;
import com.bratetra.basecomponet.common.bean.MuseumListResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.AutoDownExhibitEvent;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.download.DownloadCompleteEvent;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads of venues' AR packages (the Kudan marker file at kudan_data_url) into
 * FileUtil.AR_FOLDER + id, recorded in ScenicZipDao as "kudan". ar_mDownloaderMap holds the
 * downloads started, by venue id. The app registers one on the EventBus for the downloads the AI
 * screen asks for by venue id (AutoDownExhibitEvent).
 */
public class SmdownloadService {
    public static final Map<Integer, MuseumBean> ar_mDownloaderMap = new ConcurrentHashMap<>();

    /** Starts the download of a venue's AR package unless one runs; DownloadCompleteEvent follows. */
    public static void downloadAr(MuseumBean bean) {
        int id = Integer.parseInt(bean.getId());
        if (ar_mDownloaderMap.putIfAbsent(id, bean) != null) {
            return;
        }
        ScenicZipDao.getInstance().savePrivate("kudan", id, bean.getName(), 2, 0);
        new Thread(() -> {
            String url = bean.getKudan_data_url();
            try {
                FileUtil.download(url, FileUtil.AR_FOLDER + id, url.substring(url.lastIndexOf("/") + 1));
                ScenicZipDao.getInstance().savePrivate("kudan", id, bean.getName(), 5, 100);
                EventBus.getDefault().post(new DownloadCompleteEvent(bean));
            } catch (Exception e) {
                ScenicZipDao.getInstance().savePrivate("kudan", id, bean.getName(), 3, 0);
                ar_mDownloaderMap.remove(id);
            }
        }).start();
    }

    /** Downloads the package of the venue of that id, found in the server's AR venue list. */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AutoDownExhibitEvent event) throws IOException {
        try (Reader in = new InputStreamReader(new URL(APIURL.host + "ai/museum_list?type=ar").openStream(), StandardCharsets.UTF_8)) {
            for (MuseumBean bean : new Gson().fromJson(in, MuseumListResponse.class).getResult().getItems()) {
                if (bean.getId().equals(String.valueOf(event.getId()))) {
                    downloadAr(bean);
                }
            }
        }
    }
}
