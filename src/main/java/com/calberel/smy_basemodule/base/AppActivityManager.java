/*
 * Holds one process-wide list of weak references to activities, in the order they were pushed.
 */
package com.calberel.smy_basemodule.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of the app's open screens, newest last.
 */
public class AppActivityManager {
    private static final AppActivityManager INSTANCE = new AppActivityManager();
    /**
     * Weak references let a closed activity be garbage collected even while it is listed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushOneActivity(Activity activity) {
        // Each push first prunes entries whose activity was collected or destroyed, so the list
        // holds only live screens plus the new one; synchronized keeps the prune and the add
        // together.
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity open = it.next().get();
            if (open == null || open.isDestroyed()) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
