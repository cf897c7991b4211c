package com.bratetra.aimodule;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.ImageView;

/**
 * The camera of the recognition screens (android.hardware.Camera): opened for the screen,
 * flash on or off, one picture at a time, released when the screen goes.
 */
public class CameraManager {
    public enum FlashLigthStatus { LIGTH_OFF, LIGHT_ON }

    private static CameraManager instance;
    private Camera camera;
    private ImageView flashView;
    private ImageView galleryView;

    public static synchronized CameraManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /** The screen's flash and gallery buttons, shown while the camera can be used. */
    public void bindOptionMenuView(ImageView flash, ImageView gallery) {
        flashView = flash;
        galleryView = gallery;
    }

    public void unbinding() {
        flashView = null;
        galleryView = null;
    }

    /** The camera, opened on first use; null when the device has none. */
    public Camera camera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera;
    }

    public void setFlashMode(FlashLigthStatus status) {
        Camera camera = camera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(status == FlashLigthStatus.LIGHT_ON ? Camera.Parameters.FLASH_MODE_TORCH
                : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void releaseActivityCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
