/*
 * Builds Universal Image Loader options that cache in memory and on disk, creating a new options
 * object on each call.
 */
package com.bratetra.basecomponet.common.view.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image loader settings of the app's covers. */
public class DisplayImageOption {
    public static DisplayImageOptions getRectangleImageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** Round venue images. */
    public static DisplayImageOptions getCircleImageOptions() {
        // Uses the same caching, plus a displayer that draws the bitmap as a circle.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer()).build();
    }
}
