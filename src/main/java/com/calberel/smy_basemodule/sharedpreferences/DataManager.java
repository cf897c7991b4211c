/*
 * Measures a cache folder by adding up the lengths of all files under it and prints the total with
 * a unit. It also deletes a folder's contents depth first.
 */
package com.calberel.smy_basemodule.sharedpreferences;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's cache folders, and their clearing.
 */
public class DataManager {

    /** The folder's size, e.g. "0.0B", "12.3KB", "4.5MB". */
    public static String getCacheSize(File folder) {
        double size = sizeOf(folder);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB. For example, 1536 bytes
        // gives 1.5, printed as "1.5KB"; sizes past 1024GB stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles can return null, for example on a read error, and that case counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Deletes what the folder holds, and the folder itself when deleteThisPath. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        // Children are always deleted with deleteThisPath true. The top folder survives only when
        // deleteThisPath is false, while a plain file path is deleted either way.
        if (deleteThisPath || file.isFile()) {
            file.delete();
        }
    }
}
