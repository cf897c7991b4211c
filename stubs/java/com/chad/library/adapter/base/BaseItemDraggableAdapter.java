/*
 * Stand-in for BRVAH 2.x (BaseRecyclerViewAdapterHelper; the 2.x API is not served by Maven
 * Central): the adapter base for lists whose rows can be dragged. The app only constructs it
 * (layout + list) and uses the BaseQuickAdapter members; no drag member is called, so none is here.
 */
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
