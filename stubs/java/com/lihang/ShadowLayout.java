/*
 * Stand-in for lihangleo2's ShadowLayout (not served by Maven Central; JitPack only): a
 * FrameLayout that holds its content as the original does. The app only finds it, sets its
 * visibility and click listener, so the shadow and corner styling is not drawn.
 */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
