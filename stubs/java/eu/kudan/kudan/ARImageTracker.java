/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central): the single image tracker. It keeps
 * the trackable sets it is given; with no camera or engine it never detects any of them.
 */
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

public class ARImageTracker {
    private static final ARImageTracker INSTANCE = new ARImageTracker();

    private final List<ARTrackableSet> trackableSets = new ArrayList<>();

    private ARImageTracker() {
    }

    public static ARImageTracker getInstance() {
        return INSTANCE;
    }

    public void initialise() {
    }

    public void addTrackableSet(ARTrackableSet set) {
        trackableSets.add(set);
    }
}
