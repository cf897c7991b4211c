package com.calberel.smy_basemodule.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bratetra.basecomponet.common.bean.PhotoInfoBean;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Looks through the photos on the device for those taken near a place: the date each was taken
 * (MediaStore, else its EXIF) and where (its EXIF GPS position). Can be stopped from another thread.
 */
public class PhotoUtils {

    public interface Progress {
        void onProgress(int current, int total);
    }

    private volatile boolean stop;

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /** The photos taken within radius metres of (lat, lng), newest first. */
    public ArrayList<PhotoInfoBean> scan(Context context, double lat, double lng, double radius, Progress progress) {
        ArrayList<PhotoInfoBean> found = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN};
        try (Cursor cursor = resolver.query(images, columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            if (cursor == null) {
                return found;
            }
            int total = cursor.getCount();
            int current = 0;
            while (!stop && cursor.moveToNext()) {
                current++;
                long taken = cursor.getLong(1);
                try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(images, cursor.getLong(0)))) {
                    ExifInterface exif = new ExifInterface(in);
                    double[] where = exif.getLatLong();
                    Long original = exif.getDateTimeOriginal();
                    long date = taken > 0 ? taken : original != null ? original : 0;
                    if (where != null && date > 0 && AMapUtils.calculateLineDistance(
                            new LatLng(where[0], where[1]), new LatLng(lat, lng)) <= radius) {
                        PhotoInfoBean photo = new PhotoInfoBean();
                        photo.setDate(date);
                        found.add(photo);
                    }
                } catch (Exception e) {
                    // a photo that can't be read is skipped
                }
                progress.onProgress(current, total);
            }
        }
        return found;
    }
}
