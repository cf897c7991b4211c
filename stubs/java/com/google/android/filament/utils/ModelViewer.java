/*
 * Stand-in for Filament's utils (not served by Maven Central; the real viewer drives a native
 * renderer on the SurfaceView). It holds an engine and a scene; loading a glTF/GLB model keeps
 * nothing renderable (so there is no animator), the touch camera control only consumes touches,
 * and render() draws nothing.
 */
package com.google.android.filament.utils;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.filament.Engine;
import com.google.android.filament.Scene;
import com.google.android.filament.gltfio.Animator;

import java.nio.Buffer;
import java.util.function.Function;

public class ModelViewer implements View.OnTouchListener {
    private final Engine engine = Engine.create();
    private final Scene scene = engine.createScene();

    public ModelViewer(SurfaceView surfaceView) {
    }

    public Engine getEngine() {
        return engine;
    }

    public Scene getScene() {
        return scene;
    }

    /** No model is kept, so there is nothing to animate. */
    public Animator getAnimator() {
        return null;
    }

    public void loadModelGltf(Buffer buffer, Function<String, Buffer> callback) {
    }

    public void loadModelGlb(Buffer buffer) {
    }

    public void transformToUnitCube() {
    }

    public void render(long frameTimeNanos) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
