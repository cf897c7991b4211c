/*
 * Bridges Glide to a Universal Image Loader listener. Each call reports the start at once, loads
 * the URL through Glide tied to the held activity with a center crop and rounded corners, and
 * passes Glide's failure or success to the listener's matching callback. The listener is called
 * before anything else, so it must not be null.
 */
package com.bratetra.basecomponet.common.view.widget.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Loads images for one screen (the tag names it; nothing here reads it) into views, telling a listener how it went. */
public class MainImageLoader {
    /**
     * Glide.with(activity) ties each request to this activity's lifecycle, so loads stop when the
     * activity is destroyed.
     */
    private final Activity activity;

    public MainImageLoader(Activity activity, String tag) {
        this.activity = activity;
    }

    /** The image center-cropped into the view, with corners rounded by radius pixels. */
    public void displaySquareImageViewRound(String url, ImageView view, int radius, ImageLoadingListener listener) {
        listener.onLoadingStarted(url, view);
        Glide.with(activity).load(url)
                .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Glide's exception is wrapped as an UNKNOWN FailReason, since Glide gives
                        // no failure type that maps onto the listener's types.
                        listener.onLoadingFailed(url, view, new FailReason(FailReason.FailType.UNKNOWN, e));
                        // Returning false lets Glide go on with its usual failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only a BitmapDrawable gives a bitmap; any other drawable, such as an
                        // animated GIF, reaches the listener as null.
                        Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap() : null;
                        listener.onLoadingComplete(url, view, bitmap);
                        // Returning false lets Glide still put the drawable into the view after
                        // the listener has run.
                        return false;
                    }
                })
                .into(view);
    }
}
