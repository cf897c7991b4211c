/*
 * Builds a clickable vertical layout with an icon centred above a 12sp dark-grey label, both read
 * once from the layout attributes in the constructor. Sizes are dp values turned into pixels by
 * the screen density: at density 2 the icon is 56 px square and the padding is 16 px above and
 * below.
 */
package com.calberel.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of an icon over its label, taken from the layout's android:src and android:text.
 */
public class ImageTextBtn extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public ImageTextBtn(Context context) {
        this(context, null);
    }

    public ImageTextBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        setClickable(true);
        // The order of ATTRS fixes the indexes, 0 for src and 1 for text; a missing attribute
        // gives null and leaves that child empty.
        TypedArray values = context.obtainStyledAttributes(attrs, ATTRS);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(values.getDrawable(0));
        addView(icon, new LayoutParams((int) (28 * density), (int) (28 * density)));
        TextView label = new TextView(context);
        label.setText(values.getText(1));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(0xFF333333);
        label.setPadding(0, (int) (4 * density), 0, 0);
        addView(label);
        values.recycle();
    }
}
