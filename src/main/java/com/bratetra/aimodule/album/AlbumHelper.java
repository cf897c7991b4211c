package com.bratetra.aimodule.album;

import android.content.Context;

/** The photo album the recognition screens pick pictures from (the system gallery). */
public class AlbumHelper {
    private static final AlbumHelper HELPER = new AlbumHelper();
    private Context context;

    public static AlbumHelper getHelper() {
        return HELPER;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
