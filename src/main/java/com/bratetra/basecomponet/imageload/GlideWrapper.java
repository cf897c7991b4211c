package com.bratetra.basecomponet.imageload;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

/**
 * Image loading for the app's views.
 */
public class GlideWrapper {

    /** Plays an animated image from the app's resources. */
    public static void loadImageGIF(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).asGif().load(resId).into(imageView);
    }

    /** A picture (a still or an animated one) from its url, into the view if there is one. */
    public static void loadImageGIF(String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    /** An image from the app's resources. */
    public static void loadImage(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /** Center-cropped, with rounded corners of radius pixels. */
    public static void loadRounddedCornersImage(String url, ImageView imageView, int radius) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))))
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Cropped to a circle (avatars). */
    public static void loadRoundImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Glide for loads not bound to a view. */
    public static RequestManager getGlide() {
        return Glide.with(BaseApplicationOld.app);
    }
}
