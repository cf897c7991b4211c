/*
 * Turns AppBarLayout offset callbacks into three states and calls onStateChanged only when the
 * state differs from the last one reported.
 */
package com.bratetra.basecomponet.common.view.widget.xrecyclerview;

import com.google.android.material.appbar.AppBarLayout;

/** Tells when an app bar becomes fully expanded, fully collapsed, or neither. */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State { EXPANDED, COLLAPSED, IDLE }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Offset 0 is expanded; a scroll of at least the total range, such as -300 with a range of
        // 300, is collapsed; anything in between is IDLE.
        State state = offset == 0 ? State.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        // Because tracking starts at IDLE, a first offset that is neither fully open nor fully
        // closed reports nothing.
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
