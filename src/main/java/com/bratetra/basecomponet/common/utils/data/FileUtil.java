package com.bratetra.basecomponet.common.utils.data;

import android.os.Environment;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files the app keeps on the device.
 */
public class FileUtil {

    /** The app's picture folder (splash ads, photos), ending with "/". */
    public static String getCameraImageFolder() {
        File dir = BaseApplicationOld.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(BaseApplicationOld.app.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Writes the text to folder/name, making the folder. */
    public static void writeFile(String folder, String name, String content) {
        File dir = new File(folder);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches url into folder/name, blocking. The file appears only once it is complete.
     */
    public static void download(String url, String folder, String name) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        File part = new File(dir, name + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(new File(dir, name))) {
            throw new IOException("cannot save " + name);
        }
    }

    /** Where the venues' AR packages are kept: AR_FOLDER + id + "/" + the marker file (set as the app starts). */
    public static String AR_FOLDER = "";

    /** The offline package of a scenic spot: its data file, "data.json" in the scenic's folder. */
    public static File scenicData(int scenicId) {
        return new File(BaseApplicationOld.app.getFilesDir(), "scenics/" + scenicId + "/data.json");
    }

    /** Whether the offline package of that scenic spot is on the device. */
    public static boolean checkFile(int scenicId) {
        return scenicData(scenicId).isFile();
    }

    /** Deletes a file or a folder with all it holds. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
