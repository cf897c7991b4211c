/*
 * Stand-in for FlycoTabLayout (not served by Maven Central): the small badge drawn on a tab, a
 * TextView with white centred text on a pill-shaped background; setBackgroundColor keeps the
 * pill shape and changes its colour.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable pill = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pill.setCornerRadius(100 * density);
        pill.setColor(Color.parseColor("#FD481F"));
        setBackground(pill);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = Math.round(4 * density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        pill.setColor(color);
        setBackground(pill);
    }
}
