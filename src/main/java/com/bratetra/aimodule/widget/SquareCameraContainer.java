/*
 * Stacks a full-size camera preview, a green scan line across the middle and a hint text at the
 * top, and starts the shared camera's preview once its surface exists. The mode and tab setters
 * take effect only when updateView is called after them. The camera comes from the CameraManager
 * singleton. Preview and flash need bindActivity first. takePicture writes the JPEG to the
 * AiModuleContext path, restarts the preview and notifies the listener. Tapping the hint posts a
 * HelpClickEvent on the default EventBus.
 */
package com.bratetra.aimodule.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.CameraManager;
import com.bratetra.basecomponet.common.eventbean.HelpClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera area of the recognition screen: the preview, the AR scan line and the capture hint
 * (a tap on it asks for help). takePicture saves the photo to AiModuleContext.getBitMapPath() and
 * tells the Listener.
 */
public class SquareCameraContainer extends FrameLayout implements SurfaceHolder.Callback {
    private final CameraView mCameraView;
    private final View scanLine;
    private final TextView hint_capture_ocr;
    private Activity activity;
    private Listener listener;
    private int from;
    private boolean show_capture_ui = true;
    private boolean show_scan_line;
    private int index_tab_ocr;
    private int index_tab_exhibit;

    public SquareCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraView = new CameraView(context);
        // The callback is registered at construction, so surfaceCreated can start the preview as
        // soon as the surface is made.
        mCameraView.getHolder().addCallback(this);
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanLine = new View(context);
        scanLine.setBackgroundColor(Color.GREEN);
        // The scan line is 4 raw pixels tall, not dp, and spans the full width.
        addView(scanLine, new LayoutParams(LayoutParams.MATCH_PARENT, 4, Gravity.CENTER));
        hint_capture_ocr = new TextView(context);
        hint_capture_ocr.setText("将展品放入框内拍照识别  帮助");
        hint_capture_ocr.setTextColor(Color.WHITE);
        hint_capture_ocr.setOnClickListener(v -> EventBus.getDefault().post(new HelpClickEvent()));
        addView(hint_capture_ocr, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Applies the starting flags: with from and both tab indexes at 0, the hint shows and the
        // scan line stays hidden.
        updateView();
    }

    public interface Listener {
        void rest();

        void postTakePhoto();

        void onCameraPrepared();
    }

    public CameraView getmCameraView() { return mCameraView; }
    public View getHint_capture_ocr() { return hint_capture_ocr; }
    public void setFrom(int from) { this.from = from; }
    public void setShow_capture_ui(boolean show) { this.show_capture_ui = show; }
    public void setShow_scan_line(boolean show) { this.show_scan_line = show; }
    public void setIndex_tab_ocr(int index) { this.index_tab_ocr = index; }
    public void setIndex_tab_exhibit(int index) { this.index_tab_exhibit = index; }

    public void updateView() {
        // The scan line shows only in AR mode (3) on the first exhibit tab with its flag set. For
        // example, from 3, tab 0 and show_scan_line true shows it; tab 1 hides it.
        scanLine.setVisibility(show_scan_line && from == 3 && index_tab_exhibit == 0 ? VISIBLE : GONE);
        // The hint shows in every mode except AR, and only on the first OCR tab.
        hint_capture_ocr.setVisibility(show_capture_ui && from != 3 && index_tab_ocr == 0 ? VISIBLE : GONE);
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void switchFlashMode(CameraManager.FlashLigthStatus status) {
        // Without a bound activity, the flash change is dropped.
        if (activity != null) {
            CameraManager.getInstance(activity).setFlashMode(status);
        }
    }

    /** Takes a photo; the listener's postTakePhoto follows once it is saved. */
    public void takePicture() {
        // getInstance ignores its argument, so this works even before bindActivity; camera() opens
        // the camera if it is not already open.
        Camera camera = CameraManager.getInstance(activity).camera();
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is passed. It runs after capture, when the preview has stopped,
        // which is why both paths restart it. A listener must be set before this is called.
        camera.takePicture(null, null, (data, c) -> {
            try (FileOutputStream out = new FileOutputStream(AiModuleContext.getBitMapPath())) {
                out.write(data);
            } catch (IOException e) {
                // On a failed write, postTakePhoto is skipped, but rest still runs so the screen
                // can reset.
                c.startPreview();
                listener.rest();
                return;
            }
            c.startPreview();
            // postTakePhoto runs only after the file is fully written and closed, and rest follows
            // it.
            listener.postTakePhoto();
            listener.rest();
        });
    }

    public void onStop() {
        // This only stops the preview; the camera stays open until
        // CameraManager.releaseActivityCamera releases it.
        Camera camera = activity == null ? null : CameraManager.getInstance(activity).camera();
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If no activity is bound or no camera opens, the surface stays blank and onCameraPrepared
        // is not called.
        Camera camera = activity == null ? null : CameraManager.getInstance(activity).camera();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            return;
        }
        if (listener != null) {
            // The listener hears about the camera only once the preview has actually started.
            listener.onCameraPrepared();
        }
    }

    /**
     * A change of surface size does not restart or resize the preview.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
