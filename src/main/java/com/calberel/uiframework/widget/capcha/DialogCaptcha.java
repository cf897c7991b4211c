/*
 * Builds a dialog in code that holds a hint and a 0–100 slider, and reports each release of the
 * slider to an optional ResultInterface. Only a release at the very end dismisses the dialog. Any
 * other release snaps the slider back to 0, so the user must drag again from the start.
 */
package com.calberel.uiframework.widget.capcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slide-to-verify check before an SMS code is sent: dragging the slider to the end passes
 * (CODE_SUCCESS); letting go earlier puts it back (CODE_FAIL).
 */
public class DialogCaptcha {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAIL = 0;

    public interface ResultInterface {
        void onResult(int code);
    }

    private final Activity activity;
    private ResultInterface resultInterface;
    private AlertDialog dialog;

    public DialogCaptcha(Activity activity) {
        this.activity = activity;
    }

    /**
     * The field is read at each release, not when show() runs, so it may be set before or after
     * showing. If it stays null, results are not reported.
     */
    public void setResultInterface(ResultInterface resultInterface) {
        this.resultInterface = resultInterface;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding((int) (20 * density), (int) (12 * density), (int) (20 * density), 0);
        TextView hint = new TextView(activity);
        hint.setText("向右拖动滑块完成验证");
        content.addView(hint);
        SeekBar slider = new SeekBar(activity);
        slider.setMax(100);
        content.addView(slider);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passes only at full travel. A release at 99 of 100 fails, resets the slider to 0
                // and reports CODE_FAIL, and the user may try again.
                boolean passed = seekBar.getProgress() >= seekBar.getMax();
                if (passed) {
                    // show() sets the dialog field before the dialog appears, so the field is in
                    // place before any touch can end.
                    dialog.dismiss();
                } else {
                    seekBar.setProgress(0);
                }
                if (resultInterface != null) {
                    resultInterface.onResult(passed ? CODE_SUCCESS : CODE_FAIL);
                }
            }
        });
        dialog = new AlertDialog.Builder(activity).setTitle("安全验证").setView(content).create();
        dialog.show();
    }
}
