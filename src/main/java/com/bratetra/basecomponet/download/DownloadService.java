package com.bratetra.basecomponet.download;

import android.content.Context;

import com.bratetra.basecomponet.common.bean.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background, one at a time, into the app's files ("fm/<id>" for an FM
 * programme), keeping each one's state in ScenicZipDao and posting it as a DownloadEvent.
 */
public class DownloadService {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** action "download": queues the item (an FmAudioItemBean for fileType "fm") and shows toast. */
    public static void downloadFile(Context context, String action, String fileType, Object item, String toast, Object extra, Object callback) {
        if (!"download".equals(action) || !(item instanceof FmAudioItemBean)) {
            return;
        }
        FmAudioItemBean audio = (FmAudioItemBean) item;
        if (toast != null) {
            ToastUtil.showLongToast(context, toast);
        }
        File dir = new File(context.getFilesDir(), fileType);
        update(fileType, audio, 2, 0, null);
        EXECUTOR.execute(() -> {
            File part = new File(dir, audio.id + ".part");
            try {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(audio.audio_url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException(String.valueOf(connection.getResponseCode()));
                    }
                    long length = connection.getContentLengthLong();
                    long done = 0;
                    int reported = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            if (percent >= reported + 10 && percent < 100) {
                                reported = percent;
                                update(fileType, audio, 2, percent, null);
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!part.renameTo(new File(dir, String.valueOf(audio.id)))) {
                    throw new java.io.IOException("rename");
                }
                update(fileType, audio, 5, 100, null);
            } catch (Exception e) {
                part.delete();
                update(fileType, audio, 7, 0, e.getMessage());
            }
        });
    }

    private static void update(String fileType, FmAudioItemBean audio, int status, float progress, String error) {
        ScenicZipDao.getInstance().savePrivate(fileType, audio.id, status == 7 ? 4 : status, progress);
        EventBus.getDefault().postSticky(new DownloadEvent(fileType, audio.id, status, progress, audio.title, error));
    }
}
