package com.bratetra.aimodule.widget;

import android.content.Context;
import android.view.SurfaceView;

/** The camera preview of the recognition screen; `from` is the recognition mode (1 plant, 2 picture, 3 AR). */
public class CameraView extends SurfaceView {
    private int from;

    public CameraView(Context context) {
        super(context);
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
