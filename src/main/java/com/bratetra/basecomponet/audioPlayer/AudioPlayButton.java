/*
 * Round image button that shows the cover of the audio in play, with a progress arc in the primary
 * colour drawn over it. The caller passes each AudioEvent to update. update sets visibility and
 * selected state, stores the fraction played, and loads a new cover only when the URL changes.
 * onDraw then paints the arc clockwise from the top. The button starts hidden.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;

/**
 * Round button for the audio in play: its cover, with a ring that shows how far it has played.
 * Hidden while nothing plays.
 */
public class AudioPlayButton extends AppCompatImageView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private String iconUrl;

    public AudioPlayButton(Context context) {
        this(context, null);
    }

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, converted to pixels with the screen density.
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ring.setColor(getResources().getColor(R.color.colorPrimary));
        setVisibility(GONE);
    }

    /**
     * @param code     an {@link AudioEvent} code
     * @param position milliseconds played
     * @param duration milliseconds in all
     */
    public void update(int code, String iconUrl, long position, long duration) {
        // Only PLAY_END hides the button; pause and loading keep it shown.
        setVisibility(code == AudioEvent.PLAY_END ? GONE : VISIBLE);
        // The button is selected only while playing, so a state-list drawable can switch between
        // play and pause icons.
        setSelected(code == AudioEvent.PLAY_PLAYING);
        // Stores the fraction played, capped at 1, or 0 when the duration is unknown. For example,
        // 30000 of 120000 ms gives 0.25, a 90-degree arc.
        progress = duration > 0 ? Math.min(1f, (float) position / duration) : 0f;
        // A null or unchanged URL skips the reload, so the once-a-second playing updates do not
        // fetch the cover again.
        if (iconUrl != null && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            Glide.with(getContext()).load(iconUrl).apply(RequestOptions.circleCropTransform()).into(this);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke width, so the ring is not clipped at the view's
        // edges.
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The start angle of -90 is twelve o'clock, and the sweep is 360 degrees times progress.
        canvas.drawArc(bounds, -90, 360 * progress, false, ring);
    }
}
