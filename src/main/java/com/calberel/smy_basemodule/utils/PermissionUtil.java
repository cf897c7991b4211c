package com.calberel.smy_basemodule.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permissions the base module's screens ask for. */
public class PermissionUtil {
    /** The request code of the storage request; the answer comes to the activity's onRequestPermissionsResult. */
    public static final int REQUEST_SCAN_PHOTO = 27;

    /**
     * Whether the photos may be read; if not, asks for storage access (answered under request
     * code 27) and returns false.
     */
    public static boolean getScanPhotoPermission(Activity activity) {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(activity, storage[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, storage, REQUEST_SCAN_PHOTO);
        return false;
    }
}
