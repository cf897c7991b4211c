/*
 * Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the listener the app
 * subclasses to hear pull-to-refresh and load-more; both callbacks do nothing unless overridden.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SimpleMultiPurposeListener {
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
