package com.bratetra.basecomponet.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.bratetra.basecomponet.common.base.DateUtil;

/**
 * The player's progress bar. Its max is the audio's length (ms); progress(long) sets a position,
 * progress(int) a percent of the max. A drag reports the time under the thumb while it moves
 * and the position where it ends.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public interface IProgressListener {
        /** The drag ended at this position. */
        void progress(int position);

        /** The drag is at this time ("mm:ss"). */
        void onMove(String progressString);
    }

    private IProgressListener listener;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onMove(DateUtil.getHHMMSS(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.progress(getProgress());
                }
            }
        });
    }

    public void setProgressListener(IProgressListener listener) {
        this.listener = listener;
    }

    public void setMaxProgress(int max) {
        setMax(Math.max(max, 1));
    }

    /** Moves the thumb to a percent of the bar. */
    public void progress(int percent) {
        setProgress((int) ((long) getMax() * percent / 100));
    }

    /** Moves the thumb to a position. */
    public void progress(long position) {
        setProgress((int) position);
    }
}
