/*
 * Starts the camera, gallery picker and crop screens for a result, and turns a returned picture
 * Uri back into a file path. The caller's onActivityResult receives each outcome under the
 * requestCode it passed.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Camera, gallery and crop intents for pictures the user picks.
 */
public class PhotoUtils {
    /** The authority of the app's FileProvider (see the manifest). */
    public static String fileprovider = "com.calberel.project.fileprovider";

    public static void takePicture(Activity activity, Uri output, int requestCode) {
        // The camera writes the full-size picture to output. The write grant lets the camera app
        // write to a content Uri, such as one from the FileProvider.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Crops the picture to aspectX:aspectY at width x height into output. */
    public static void cropImageUri(Activity activity, Uri source, Uri output, double aspectX, double aspectY,
                                    int width, int height, int requestCode) {
        // The aspect doubles are cut to ints, so 4.0 and 3.0 go in as 4 and 3. With return-data
        // false, the result goes to the output Uri instead of coming back in the Intent.
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", (int) aspectX)
                .putExtra("aspectY", (int) aspectY)
                .putExtra("outputX", width)
                .putExtra("outputY", height)
                .putExtra("scale", true)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .putExtra("return-data", false)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file path of a picture's Uri (file:, or content: of the media store). */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri, or one with no scheme, already holds the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // Other Uris are looked up in the media store's DATA column, and try-with-resources closes
        // the cursor. A failed query or an empty result falls back to the Uri's own path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }
}
