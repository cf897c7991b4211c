/*
 * Runs downloads on one background thread and reports each change twice: as a record saved through
 * ScenicZipDao, and as a sticky DownloadEvent posted to EventBus. Scenic packages resume with an
 * HTTP Range request from the bytes already in their partial zip. Pause and delete work through
 * the shared PAUSED set, which the worker checks after every buffer. A package is unpacked only
 * once it is fully fetched. FM audio is written to a .part file that is renamed to its id on
 * success. Progress events go out at most once per ten percent.
 */
package com.bratetra.basecomponet.download;

import android.content.Context;

import com.bratetra.basecomponet.common.bean.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background, one at a time, into the app's files ("fm/<id>" for an FM
 * programme; a scenic package's zip into "scenics/<id>.zip", unpacked as FileUtil.scenicData has it), keeping
 * each one's state in ScenicZipDao and posting it as a DownloadEvent.
 */
public class DownloadService {
    /**
     * A single thread runs queued downloads strictly one after another, so a slow or stalled
     * transfer delays every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /** The rows the download lists act on in bulk, by scenic id. */
    public static LinkedHashMap<Integer, ScenicZip> selected_scenic = new LinkedHashMap<>();
    /** Scenic packages asked to stop; what they loaded stays for a resume. */
    private static final Set<Integer> PAUSED = ConcurrentHashMap.newKeySet();

    /** "toggle" pauses a package that is downloading and starts any other; else it starts. */
    public static void downloadScenicZip(String tag, ScenicZip zip) {
        // The stored status decides what a toggle does, so only a package recorded as 2
        // (downloading) is paused.
        ScenicZipInfo info = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", zip.getScenicId());
        if ("toggle".equals(tag) && info != null && info.downloadStatus == 2) {
            pauseScenicZipForCity(tag, zip);
        } else {
            downloadScenicZipForCity(tag, zip);
        }
    }

    /** Queues the package's zip; a paused one goes on from where it stopped. */
    public static void downloadScenicZipForCity(String tag, ScenicZip zip) {
        int id = zip.getScenicId();
        // Clearing the pause mark first lets a package that was paused or deleted run again.
        PAUSED.remove(id);
        File part = new File(BaseApplicationOld.app.getExternalFilesDir(Commons.OFFLINE_DATA_ROOT_DIR), id + ".zip");
        // Status 2 is saved and posted before the worker starts, with progress from the bytes
        // already on disk: 30 MB of a 100 MB package shows 30%.
        scenicState(zip, 2, part.length(), zip.getZipSize(), null);
        EXECUTOR.execute(() -> fetchScenic(zip, part));
    }

    public static void pauseScenicZipForCity(String tag, ScenicZip zip) {
        // The worker checks this set after each buffer, so a running download stops after its
        // current read and then saves its byte count itself.
        PAUSED.add(zip.getScenicId());
        ScenicZipDao.getInstance().updateStatusPrivate("scenic", zip.getScenicId(), 3);
        // Posts the row's stored percent rather than measuring the partial file.
        EventBus.getDefault().postSticky(new DownloadEvent("scenic", zip.getScenicId(), 3, zip.getProgress(), zip.getScenicName(), null));
    }

    /** Removes the packages' files, unpacked and partly loaded, and their records. */
    public static void deleteScenic(Context context, List<Integer> ids) {
        for (Integer id : ids) {
            // Marking the id as paused makes a queued or running fetch stop at its next check; the
            // mark stays until downloadScenicZipForCity is called for the id.
            PAUSED.add(id);
            // Removes the whole parent directory of the package's scenicData path.
            FileUtil.delete(FileUtil.scenicData(id).getParentFile());
            new File(BaseApplicationOld.app.getExternalFilesDir(Commons.OFFLINE_DATA_ROOT_DIR), id + ".zip").delete();
            ScenicZipDao.getInstance().delete("scenic", id, null);
        }
    }

    private static void fetchScenic(ScenicZip zip, File part) {
        int id = zip.getScenicId();
        // A package paused or deleted while it waited in the queue is skipped when its turn comes.
        if (PAUSED.contains(id)) {
            return;
        }
        long done = part.length();
        long total = zip.getZipSize();
        // Separates a failure while fetching, which keeps the partial zip for a resume, from a
        // failure while unpacking, which discards it.
        boolean unpacking = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(zip.getZpiHttpsHost() + zip.getDataUrl()).openConnection();
            if (done > 0) {
                // Asks only for the bytes after those already on disk; 4000 bytes kept sends
                // "bytes=4000-".
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            try {
                int code = connection.getResponseCode();
                // Only 200 (full file) and 206 (partial content) are accepted; any other code
                // fails the package.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new java.io.IOException("HTTP " + code);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 means the server ignored the Range, so the count restarts at 0 and the
                    // file below is opened without append, which overwrites it.
                    done = 0;
                }
                // The total is the kept bytes plus what this response sends: 4000 kept and a 206
                // of 6000 gives 10000.
                total = done + connection.getContentLengthLong();
                int reported = 0;
                // Appends only when resuming, so a resumed download continues the file instead of
                // overwriting it.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (PAUSED.contains(id)) {
                            // Saves status 3 with the exact bytes written so far and keeps the
                            // partial file, so the next start resumes from here.
                            ScenicZipDao.getInstance().saveScenic(id, zip.getScenicName(), zip.getVersionId(), 3, done, total);
                            return;
                        }
                        // The percent is truncated: 9999 of 10000 bytes is 99.
                        int percent = (int) (done * 100 / total);
                        // Posts only on a rise of at least ten points (10, 20, ...) and never at
                        // 100; the finished state comes after unpacking.
                        if (percent >= reported + 10 && percent < 100) {
                            reported = percent;
                            scenicState(zip, 2, done, total, null);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            // entries are "<scenic id>/..."; every package unpacked is marked done
            unpacking = true;
            // Unpacks into the app's internal files folder, separate from the external folder that
            // holds the zip.
            File root = new File(BaseApplicationOld.app.getFilesDir(), "scenics");
            try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(part))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File target = new File(root, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // Creates the parent folders of each file, since the zip need not list
                    // directory entries before their files.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Every file entry must sit under a "<id>/" folder; an entry without '/' makes
                    // substring throw, and the package is recorded as failed.
                    String scenic = entry.getName().substring(0, entry.getName().indexOf('/'));
                    if (Integer.parseInt(scenic) != id) {
                        // Other packages carried in the zip are marked done, with sizes 0, once
                        // for each of their files; this package itself is marked at the end.
                        ScenicZipDao.getInstance().saveScenic(Integer.parseInt(scenic), null, zip.getVersionId(), 5, 0, 0);
                    }
                }
            }
            // The zip is dropped after a full unpack, and the record gets done with done equal to
            // total, which is 100%.
            part.delete();
            scenicState(zip, 5, total, total, null);
        } catch (Exception e) {
            if (unpacking) {
                // A zip that failed to unpack is deleted, so part.length() below saves 0 and the
                // next start downloads it again from the beginning.
                part.delete();
            }
            // The record keeps status 3 with the bytes on disk, so the package can be started
            // again, while the posted event reports 7 with the message.
            ScenicZipDao.getInstance().saveScenic(id, zip.getScenicName(), zip.getVersionId(), 3, part.length(), total);
            EventBus.getDefault().postSticky(new DownloadEvent("scenic", id, 7, 0, zip.getScenicName(), e.getMessage()));
        }
    }

    private static void scenicState(ScenicZip zip, int status, long done, long total, String error) {
        ScenicZipDao.getInstance().saveScenic(zip.getScenicId(), zip.getScenicName(), zip.getVersionId(), status, done, total);
        // Percent as a float: 25 of 200 bytes gives 12.5; a total of 0 gives 0 instead of dividing
        // by zero.
        float progress = total > 0 ? done * 100f / total : 0;
        EventBus.getDefault().postSticky(new DownloadEvent("scenic", zip.getScenicId(), status, progress, zip.getScenicName(), error));
    }

    /** action "download": queues the item (an FmAudioItemBean for fileType "fm") and shows toast. */
    public static void downloadFile(Context context, String action, String fileType, Object item, String toast, Object extra, Object callback) {
        // Anything other than the "download" action with an FmAudioItemBean is ignored without a
        // toast or event.
        if (!"download".equals(action) || !(item instanceof FmAudioItemBean)) {
            return;
        }
        FmAudioItemBean audio = (FmAudioItemBean) item;
        if (toast != null) {
            ToastUtil.showLongToast(context, toast);
        }
        File dir = new File(context.getFilesDir(), fileType);
        // Status 2 at 0% is saved and posted before the job waits in the queue.
        update(fileType, audio, 2, 0, null);
        EXECUTOR.execute(() -> {
            // Bytes go to "<id>.part" and are renamed to "<id>" only after the whole body arrives,
            // so a file under the final name is always complete.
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
                            // When the server sends no length, the percent stays 0 and no progress
                            // events go out until the end.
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
                // A rename that returns false is turned into a failure, so the .part file is
                // deleted in the catch below.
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
        // A failed status 7 is stored as 4 in the record, while the event still carries 7.
        ScenicZipDao.getInstance().savePrivate(fileType, audio.id, audio.title, status == 7 ? 4 : status, progress);
        EventBus.getDefault().postSticky(new DownloadEvent(fileType, audio.id, status, progress, audio.title, error));
    }
}
