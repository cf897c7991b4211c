/*
 * Runs one MediaPlayer at a time for the Jzvd set on it. prepare frees any earlier player, builds
 * a new one and prepares it asynchronously. The prepared flag keeps start, pause and seek away
 * from the player until it reports ready; before that they do nothing, and position and duration
 * return 0.
 */
package com.bratetra.basecomponet.jzvd;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * The video engine on the platform MediaPlayer.
 */
public class JZMediaSystem extends JZMediaInterface {
    private MediaPlayer player;
    private boolean prepared;

    @Override
    public void prepare(String url) {
        release();
        // Captured now, so this player's callbacks reach the view that started it even after a
        // later startVideo binds the engine to another view.
        Jzvd owner = jzvd;
        player = new MediaPlayer();
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            owner.onPrepared();
        });
        player.setOnCompletionListener(mp -> owner.onAutoCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            owner.onError(what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and the video is not treated as watched to the end.
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad or unreachable url fails here rather than in the error listener, and is
            // reported to the view the same way.
            owner.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public void seekTo(long ms) {
        if (prepared) {
            player.seekTo((int) ms);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        // Before prepare there is no player to take the surface; Jzvd hands it over again right
        // after prepare.
        if (player != null) {
            player.setSurface(surface);
        }
    }
}
