/*
 * Stand-in for Filament's utils (not served by Maven Central): makes the light and skybox of an
 * environment from KTX files. The images are not read (nothing is rendered here).
 */
package com.google.android.filament.utils;

import com.google.android.filament.Engine;
import com.google.android.filament.IndirectLight;
import com.google.android.filament.Skybox;

import java.nio.Buffer;

public class KTXLoader {
    private KTXLoader() {
    }

    public static IndirectLight createIndirectLight(Engine engine, Buffer buffer) {
        return new IndirectLight();
    }

    public static Skybox createSkybox(Engine engine, Buffer buffer) {
        return new Skybox();
    }
}
