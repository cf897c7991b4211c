/*
 * Watches global layout of the activity's first content child. Whenever the visible window height
 * changes, it sets that child's height to the visible height when the gap looks like a keyboard,
 * and back to MATCH_PARENT otherwise. The listener captures the instance, which keeps it alive
 * after assistActivity drops its reference.
 */
package com.calberel.smy_comlibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen windows are not resized for the soft keyboard (Android issue 5497): this shrinks
 * the content to the visible part of the window while the keyboard is up.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = content == null ? null : (FrameLayout.LayoutParams) content.getLayoutParams();
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResize);
        }
    }

    private void possiblyResize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Skips repeat passes and heights of 0 or less. requestLayout below causes another layout
        // pass, and this check stops that pass from looping.
        if (usableHeight == usableHeightPrevious || usableHeight <= 0) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        int keyboard = fullHeight - usableHeight;
        // A gap above a quarter of the root height counts as a keyboard. Root 2000 px with 1200
        // visible gives a gap of 800 > 500, so the height becomes 1200. With 1900 visible the gap
        // is 100, so it goes back to MATCH_PARENT.
        params.height = keyboard > fullHeight / 4 ? fullHeight - keyboard : FrameLayout.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
