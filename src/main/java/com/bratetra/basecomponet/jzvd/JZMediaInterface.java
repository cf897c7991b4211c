package com.bratetra.basecomponet.jzvd;

import android.view.Surface;

/**
 * The engine under a video player; it reports back to the player it is given.
 */
public abstract class JZMediaInterface {
    protected Jzvd jzvd;
    /** The sound's volume, 0 to 1, set before prepare. */
    protected float volume = 1f;

    public abstract void prepare(String url);

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long ms);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);
}
