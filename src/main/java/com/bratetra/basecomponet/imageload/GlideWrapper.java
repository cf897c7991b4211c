package com.bratetra.basecomponet.imageload;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading for the app's views.
 */
public class GlideWrapper {

    /** Plays an animated image from the app's resources. */
    public static void loadImageGIF(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).asGif().load(resId).into(imageView);
    }
}
