/*
 * Stand-in for BRVAH 2.x (BaseRecyclerViewAdapterHelper; the 2.x API is not served by Maven
 * Central): an item of a BaseMultiItemQuickAdapter names its own view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
