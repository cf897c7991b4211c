/*
 * Builds one small single-line gold chip per call and appends it to the end of the given row.
 */
package com.bratetra.basecomponet.common.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

/** Tag chips of the lists and detail pages. */
public class TagUtil {

    /** Adds a gold tag chip to the row. */
    public static void setTextViewGold(Context context, String tag, LinearLayout parent) {
        // A 3dp step in pixels sets all of the chip's spacing: a right margin of twice the step
        // between chips, and the step as side padding.
        int margin = DisplayUtil.dip2px(context, 3f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, margin * 2, 0);
        TextView text = new TextView(context);
        text.setLayoutParams(params);
        text.setText(tag);
        text.setTextSize(9f);
        text.setSingleLine(true);
        text.setTextColor(context.getResources().getColor(R.color.color_yellow_tag));
        text.setBackgroundResource(R.drawable.bg_text_gold);
        // The bottom padding is a third of the step, by integer division; for example, a 9px step
        // gives 3px and a 2px step gives 0.
        text.setPadding(margin, 0, margin, margin / 3);
        parent.addView(text);
    }
}
