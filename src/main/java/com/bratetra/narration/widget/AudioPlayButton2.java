package com.bratetra.narration.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The play button on a scenic detail page's picture. */
public class AudioPlayButton2 extends FrameLayout {

    public AudioPlayButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
