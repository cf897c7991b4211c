/*
 * Stand-in for SmartRefreshLayout 1.x (not served by Maven Central; the served 2.x kernel has
 * another package and listener names). A layout around one content view: pulling down while the
 * content is at its top starts a refresh, pulling up at its bottom (or a RecyclerView scrolled to
 * its end) starts a load-more; a drag that a scrolling view under the finger can still follow is
 * left to that view, and the listener hears it. A refresh or load runs until the app
 * finishes it; after finishLoadMoreWithNoMoreData() no load-more starts until resetNoMoreData().
 * No header or footer is drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private SimpleMultiPurposeListener listener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downX;
    private float downY;
    private int dragDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void autoRefresh() {
        if (startRefresh()) {
            listener.onRefresh(this);
        }
    }

    /** Shows the refreshing state without telling the listener. */
    public void autoRefreshAnimationOnly() {
        if (enableRefresh && !refreshing && !loading) {
            refreshing = true;
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }

    private boolean startRefresh() {
        if (!enableRefresh || refreshing || loading || listener == null) {
            return false;
        }
        refreshing = true;
        return true;
    }

    private void startLoadMore() {
        if (noMoreData || refreshing || loading || listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore(this);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == content() && child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackDrag(event);
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDrag(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            if (dragDirection == 1) {
                autoRefresh();
            } else if (dragDirection == -1) {
                startLoadMore();
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragDirection = 0;
        }
        return true;
    }

    /** Notes a pull beyond the touch slop toward an edge the content cannot scroll past. */
    private void trackDrag(MotionEvent event) {
        View content = content();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0 && content != null) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && enableRefresh && !canScroll(content, -1, downX, downY)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && !noMoreData && !canScroll(content, 1, downX, downY)) {
                dragDirection = -1;
            }
        }
    }

    /** Whether the view, or a view inside it, under the point (in the parent's coordinates) can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (canScroll(((ViewGroup) view).getChildAt(i), direction,
                    x - view.getLeft() + view.getScrollX(), y - view.getTop() + view.getScrollY())) {
                return true;
            }
        }
        return false;
    }
}
