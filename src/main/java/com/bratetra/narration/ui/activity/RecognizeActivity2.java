package com.bratetra.narration.ui.activity;

import android.app.Activity;

/** The result of a plant photo recognition (mode 1): the photo is matched the same way, with no venue. */
public class RecognizeActivity2 extends RecognizeActivity3 {

    public static void open(Activity activity, String scenicId, String scenicName, String bitmapPath, Object unused, int from) {
        activity.startActivity(intent(activity, RecognizeActivity2.class, "0", scenicName, bitmapPath, from));
    }
}
