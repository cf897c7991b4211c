/*
 * Stand-in for Filament (not served by Maven Central): keeps one 4x4 column-major transform
 * (float[16], identity at first) per entity's instance.
 */
package com.google.android.filament;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class TransformManager {
    private final SparseIntArray instances = new SparseIntArray();
    private final SparseArray<float[]> transforms = new SparseArray<>();

    TransformManager() {
    }

    /** The instance of an entity's transform (made on first request; instances start at 1). */
    public int getInstance(int entity) {
        int instance = instances.get(entity, 0);
        if (instance == 0) {
            instance = instances.size() + 1;
            instances.put(entity, instance);
            transforms.put(instance, new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
        }
        return instance;
    }

    /** Copies the instance's transform into out (a new float[16] when out is null). */
    public float[] getTransform(int instance, float[] out) {
        if (out == null || out.length < 16) {
            out = new float[16];
        }
        float[] transform = transforms.get(instance);
        if (transform != null) {
            System.arraycopy(transform, 0, out, 0, 16);
        }
        return out;
    }

    public void setTransform(int instance, float[] localTransform) {
        float[] transform = transforms.get(instance);
        if (transform != null) {
            System.arraycopy(localTransform, 0, transform, 0, 16);
        }
    }
}
