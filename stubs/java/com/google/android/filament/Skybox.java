/*
 * Stand-in for Filament (not served by Maven Central): a skybox (made by KTXLoader; its image is
 * not read and nothing is drawn).
 */
package com.google.android.filament;

public class Skybox {
    public Skybox() {
    }
}
