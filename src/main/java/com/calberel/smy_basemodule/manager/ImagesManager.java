package com.calberel.smy_basemodule.manager;

/** Where a picture list was opened from. */
public class ImagesManager {
    /** A scenic spot's pictures and videos. */
    public static final int IMG_FROM_SCENIC = 1;
}
