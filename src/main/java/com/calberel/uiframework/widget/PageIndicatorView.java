/*
 * Draws a centred horizontal row of plain Views as page dots. initIndicator rebuilds the row for a
 * page count, and setSelectedPage then restyles every dot, making the chosen one wider and giving
 * it the other colour. Call initIndicator first, because setSelectedPage only touches dots that
 * already exist.
 */
package com.calberel.uiframework.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the selected page's dot is wide and coloured.
 */
public class PageIndicatorView extends LinearLayout {
    private static final int SELECTED = 0xFF17A67E;
    private static final int NORMAL = 0xFFCCCCCC;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int count) {
        // Clears the old dots first, so a second call with a new count replaces the row instead of
        // adding to it. A count of zero or less leaves the row empty.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(new View(getContext()));
        }
        setSelectedPage(0);
    }

    public void setSelectedPage(int page) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == page;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(4 * density);
            shape.setColor(selected ? SELECTED : NORMAL);
            dot.setBackground(shape);
            dot.setSelected(selected);
            // Sizes are dp times density. At density 2 the selected dot is 32×16 px and the others
            // are 16×16 px, each with 8 px on both sides. A page outside 0..count-1 selects no
            // dot.
            LayoutParams params = new LayoutParams((int) ((selected ? 16 : 8) * density), (int) (8 * density));
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            dot.setLayoutParams(params);
        }
    }
}
