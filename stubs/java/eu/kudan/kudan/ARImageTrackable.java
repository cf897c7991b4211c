/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central): an image the tracker looks for,
 * with its world node and listeners. Nothing is ever detected, so the listeners are kept only.
 */
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

public class ARImageTrackable {
    private final String name;
    private final ARWorld world = new ARWorld();
    private final List<ARImageTrackableListener> listeners = new ArrayList<>();

    ARImageTrackable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ARWorld getWorld() {
        return world;
    }

    public void addListener(ARImageTrackableListener listener) {
        listeners.add(listener);
    }
}
