/*
 * Fills the frame with a ViewPager and advances it from a main-thread Handler. The next runnable
 * moves one page forward with animation, wrapping from last to first, and re-posts itself every
 * INTERVAL milliseconds. setAdapter bridges the banner Adapter to a PagerAdapter that builds pages
 * on demand, wires their taps and removes the pages the pager drops. The timer follows the window:
 * attaching restarts it, detaching stops it, and setAdapter cancels any pending tick before
 * scheduling.
 */
package com.calberel.uiframework.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A carousel: the adapter's pages side by side, moving on every few seconds while more than one
 * is shown. A tap on a page reaches the adapter's item click listener with the page's index.
 */
public class BannerLayout extends FrameLayout {
    private static final long INTERVAL = 3000;

    /** What a banner shows: the page views, and the listener for taps on them. */
    public abstract static class Adapter {
        /**
         * Read at tap time, so it may be set before or after the adapter is given to the banner.
         */
        private OnBannerItemClickListener listener;

        public abstract int getCount();

        public abstract View getView(ViewGroup parent, int position);

        public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
            this.listener = listener;
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Adapter adapter;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages the runnable stops by not re-posting; only setAdapter or a
            // new attach starts it again.
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages, index 2 goes to (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Cancelling first leaves at most one pending tick, so repeated setAdapter calls do not
        // speed up the rotation.
        handler.removeCallbacks(next);
        pager.setAdapter(adapter == null ? null : new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = adapter.getView(container, position);
                // position is captured when the page is built, so its tap reports that index.
                page.setOnClickListener(v -> {
                    if (adapter.listener != null) {
                        adapter.listener.onItemClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // When the view is not attached yet, onAttachedToWindow starts the timer instead.
        if (adapter != null && isAttachedToWindow()) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means no earlier tick is left queued beside the new one.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
