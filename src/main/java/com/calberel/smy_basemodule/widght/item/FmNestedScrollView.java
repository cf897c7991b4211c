/*
 * Scrolls as usual, except that it never intercepts a touch whose point lies inside the seek bar's
 * visible rectangle. Such a touch goes to the bar's own handling.
 */
package com.calberel.smy_basemodule.widght.item;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.bratetra.basecomponet.common.view.widget.CustomSeekBar;

/**
 * The programme page's scroll view: a drag that starts on the progress bar moves the bar, not
 * the page.
 */
public class FmNestedScrollView extends NestedScrollView {
    /**
     * Until setSeekBar is called, this field is null and the view behaves as a plain
     * NestedScrollView.
     */
    private CustomSeekBar seekBar;
    private final Rect bounds = new Rect();

    public FmNestedScrollView(Context context) {
        this(context, null);
    }

    public FmNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBar(CustomSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This is checked for every intercepted event. getGlobalVisibleRect returns false when the
        // bar is not shown, and then the normal scrolling rules apply.
        if (seekBar != null && seekBar.getGlobalVisibleRect(bounds)
                && bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
