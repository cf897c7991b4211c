/*
 * Stand-in for Filament (not served by Maven Central; the real renderer is native JNI code): the
 * engine that owns scenes and the transform manager. Nothing is rendered here.
 */
package com.google.android.filament;

public class Engine {
    private final TransformManager transformManager = new TransformManager();

    private Engine() {
    }

    public static Engine create() {
        return new Engine();
    }

    public Scene createScene() {
        return new Scene();
    }

    public TransformManager getTransformManager() {
        return transformManager;
    }
}
