/*
 * Stand-in for Filament (not served by Maven Central): an image-based light; only its intensity
 * is kept (made by KTXLoader from a KTX file, whose image is not read).
 */
package com.google.android.filament;

public class IndirectLight {
    private float intensity = 30000f;

    public IndirectLight() {
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
