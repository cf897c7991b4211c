/*
 * Stand-in for ParallaxBackLayout (not served by Maven Central): the swipe-back gesture is drawn
 * by the library's layout; here an activity is only marked as swipe-back enabled or not.
 */
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ParallaxHelper {
    private static final Set<Activity> DISABLED = Collections.newSetFromMap(new WeakHashMap<>());

    public static void enableParallaxBack(Activity activity) {
        DISABLED.remove(activity);
    }

    public static void disableParallaxBack(Activity activity) {
        DISABLED.add(activity);
    }
}
