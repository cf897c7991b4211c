/*
 * Works as a push-to-talk button. A press starts an AMR-NB recording from the microphone into a
 * new file in the app cache. Release or cancel stops it and reports the file. The recorder field
 * doubles as the recording flag, so a second press during a recording, or a release with none
 * running, is ignored.
 */
package com.calberel.smy_basemodule.widght.sound;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;

/**
 * Records a voice note with Android's MediaRecorder while it is held down ("按住说话"). The
 * listener hears when recording starts and gets the file and its length in seconds at the end.
 */
public class AudioRecorderButton extends TextView {
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private AudioFinishRecorderListener listener;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && recorder == null) {
            start();
        } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && recorder != null) {
            stop();
        }
        // Every event is consumed, so the view keeps receiving the gesture until ACTION_UP or
        // ACTION_CANCEL.
        return true;
    }

    public interface AudioFinishRecorderListener {
        void onStart();

        void onFinish(float seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    private void start() {
        // The timestamp in the name gives each recording its own file. Files are not deleted here.
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any failure the recorder is released and cleared. Neither onStart nor onFinish is
            // called, and the next press tries afresh.
            recorder.release();
            recorder = null;
            return;
        }
        startedAt = System.currentTimeMillis();
        setText("松开结束");
        if (listener != null) {
            listener.onStart();
        }
    }

    private void stop() {
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // too short: nothing usable was recorded, the file is still handed on
        }
        recorder.release();
        recorder = null;
        setText("按住说话");
        if (listener != null) {
            // The length is wall-clock time in milliseconds divided by 1000. For example, a press
            // held for 2350 ms gives 2.35 seconds.
            listener.onFinish((System.currentTimeMillis() - startedAt) / 1000f, file.getAbsolutePath());
        }
    }
}
