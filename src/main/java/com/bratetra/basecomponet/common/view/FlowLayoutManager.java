/*
 * Lays out every item on each pass. Each item is measured, placed after the previous one, and
 * wrapped to a new row when it would pass the padded right edge. Each row is as tall as its
 * tallest item.
 */
package com.bratetra.basecomponet.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays the items out in rows, left to right, starting a new row when one is full. */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views are scrapped first, so each pass can re-add every item from position
        // 0 without duplicates.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // A row wraps only when the item overflows and the row already holds something, so an
            // item wider than the row sits alone on its row. For example, with right 300, left 250
            // and width 80, the item wraps and top grows by the row's height.
            if (left + width > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
