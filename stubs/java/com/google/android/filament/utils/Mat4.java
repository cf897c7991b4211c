/*
 * Stand-in for Filament's utils (not served by Maven Central): a 4x4 float matrix built from 16
 * column-major values.
 */
package com.google.android.filament.utils;

import java.util.Arrays;

public class Mat4 {
    private final float[] values;

    private Mat4(float[] values) {
        this.values = values;
    }

    public static Mat4 of(float... a) {
        if (a.length < 16) {
            throw new IllegalArgumentException("Mat4 needs 16 values, got " + a.length);
        }
        return new Mat4(Arrays.copyOf(a, 16));
    }

    public float[] toFloatArray() {
        return values.clone();
    }
}
