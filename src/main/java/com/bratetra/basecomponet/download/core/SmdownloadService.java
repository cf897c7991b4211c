package com.bratetra.basecomponet.download.core;

import com.bratetra.basecomponet.common.bean.MuseumBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.download.DownloadCompleteEvent;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads of venues' AR packages (the Kudan marker file at kudan_data_url) into
 * FileUtil.AR_FOLDER + id, recorded in ScenicZipDao as "kudan". ar_mDownloaderMap holds the
 * downloads started, by venue id.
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
}
