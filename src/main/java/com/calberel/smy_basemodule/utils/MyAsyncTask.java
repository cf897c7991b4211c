/*
 * Runs PhotoUtils.scan on the AsyncTask background thread and turns each scanned photo into a
 * progress update. Each update is posted on the main thread as ScanPhotoPercentEvent(current,
 * total). When the scan ends, the list is delivered to IDealDATA on the main thread if one is set.
 * Call setiDealDATA before execute, or the result is dropped.
 */
package com.calberel.smy_basemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.bratetra.basecomponet.common.bean.PhotoInfoBean;
import com.bratetra.basecomponet.common.eventbean.ScanPhotoPercentEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Scans the photo library in the background for photos taken within radius metres of a scenic,
 * posting ScanPhotoPercentEvent as it goes, and hands the photos found to its listener.
 */
public class MyAsyncTask extends AsyncTask<Void, Integer, List<PhotoInfoBean>> {

    public interface IDealDATA {
        void deal(List<PhotoInfoBean> datas);
    }

    private final PhotoUtils photoUtils;
    private final Context context;
    private final double lat;
    private final double lng;
    private final double radius;
    private IDealDATA iDealDATA;

    public MyAsyncTask(PhotoUtils photoUtils, Activity activity, double lat, double lng, double radius) {
        // A null PhotoUtils gets a fresh one; passing one in lets the caller stop the scan through
        // its setStop.
        this.photoUtils = photoUtils != null ? photoUtils : new PhotoUtils();
        // Only the application context is kept, so the background scan holds no reference to the
        // activity.
        this.context = activity.getApplicationContext();
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
    }

    public void setiDealDATA(IDealDATA iDealDATA) {
        this.iDealDATA = iDealDATA;
    }

    @Override
    protected List<PhotoInfoBean> doInBackground(Void... voids) {
        // publishProgress is varargs: values[0] is current and values[1] is total, e.g. 3 and 120
        // after the third of 120 photos.
        return photoUtils.scan(context, lat, lng, radius, (current, total) -> publishProgress(current, total));
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        EventBus.getDefault().post(new ScanPhotoPercentEvent(values[0], values[1]));
    }

    @Override
    protected void onPostExecute(List<PhotoInfoBean> photos) {
        if (iDealDATA != null) {
            iDealDATA.deal(photos);
        }
    }
}
