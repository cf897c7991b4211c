/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central): a set of image trackables loaded
 * from a Kudan marker file. Reading that vendor format needs the native engine, so loading keeps
 * the set empty.
 */
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

public class ARTrackableSet {
    private final List<ARImageTrackable> trackables = new ArrayList<>();

    public void loadFromPath(String path) {
    }

    public List<ARImageTrackable> getTrackables() {
        return trackables;
    }
}
