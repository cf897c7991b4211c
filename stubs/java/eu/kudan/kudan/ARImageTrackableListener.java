/*
 * Stand-in for the Kudan AR SDK (not served by Maven Central): hears an image trackable being
 * detected, tracked and lost. Without an AR engine none of these is ever called.
 */
package eu.kudan.kudan;

public interface ARImageTrackableListener {
    void didDetect(ARImageTrackable trackable);

    void didTrack(ARImageTrackable trackable);

    void didLose(ARImageTrackable trackable);
}
