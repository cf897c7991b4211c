/*
 * Builds a horizontal title row in code: a bold 17sp title read from the module_title attribute on
 * the left, and a right-hand label that callers reach through the public tv_right field.
 */
package com.bratetra.basecomponet.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

/** A section's title row: the title (attribute title) and, at the right, "更多" (tv_right). */
public class ModuleTitleLayout extends LinearLayout {
    public TextView tv_right;

    public ModuleTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ModuleTitleLayout);
        TextView title = new TextView(context);
        title.setText(a.getString(R.styleable.ModuleTitleLayout_module_title));
        title.setTextSize(17f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // The title string is read before recycle because a TypedArray must not be used once it is
        // recycled.
        a.recycle();
        // Zero width with weight 1 makes the title take all the width the label leaves, which
        // pushes tv_right to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tv_right = new TextView(context);
        tv_right.setText("更多");
        tv_right.setPadding(24, 12, 0, 12);
        addView(tv_right);
    }
}
