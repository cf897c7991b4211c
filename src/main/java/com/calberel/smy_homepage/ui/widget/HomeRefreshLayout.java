/*
 * Decides in onInterceptTouchEvent, gesture by gesture, whether a drag is sideways. ACTION_DOWN
 * records the start point. An ACTION_MOVE that has gone further than the touch slop horizontally,
 * and further sideways than vertically, marks the gesture so later moves are not intercepted. This
 * check applies only once setMyViewPager has given a pager; before that, every event goes straight
 * to SwipeRefreshLayout.
 */
package com.calberel.smy_homepage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calberel.uiframework.widget.MyViewPager;

/**
 * The home tab's pull to refresh. A sideways drag belongs to the pager of the home pages, so it
 * never starts a refresh.
 */
public class HomeRefreshLayout extends SwipeRefreshLayout {
    /**
     * System touch slop scaled for the screen; horizontal travel at or under it never counts as
     * sideways.
     */
    private final int touchSlop;
    private MyViewPager viewPager;
    private float startX;
    private float startY;
    private boolean sideways;

    public HomeRefreshLayout(Context context) {
        this(context, null);
    }

    public HomeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMyViewPager(MyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // A new gesture starts undecided.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once sideways, the rest of the gesture is never intercepted, even if it later
                // turns vertical.
                if (sideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16, a move of dx 30 and dy 10 is sideways; dx 12 and dy 3 is not
                // yet, so super still sees it.
                if (viewPager != null && dx > touchSlop && dx > dy) {
                    sideways = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
