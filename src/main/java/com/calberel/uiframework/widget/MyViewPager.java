package com.calberel.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The home tab's pager. On the VIP page, a web page that takes its own swipes, the pager does not
 * swipe.
 */
public class MyViewPager extends ViewPager {
    private boolean vip;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !vip && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !vip && super.onTouchEvent(ev);
    }
}
