/*
 * Stand-in for Filament's gltfio (not served by Maven Central): plays a glTF asset's animations.
 * The stand-in loads no asset, so an animator has no animation and applying one changes nothing.
 */
package com.google.android.filament.gltfio;

public class Animator {
    public int getAnimationCount() {
        return 0;
    }

    public void applyAnimation(int animationIndex, float time) {
    }

    public void updateBoneMatrices() {
    }
}
