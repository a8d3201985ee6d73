/*
 * Handles one player state change and logs it. IDLE and BUFFERING are only logged. READY calls
 * updateCoverAlpha for the current position with true. ENDED rewinds to zero, pauses and refreshes
 * the play icon.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.util.Log;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;

public final class PlaybackStateRunnable implements Runnable {
    public final PlayerListener listener;
    public final int state;

    public PlaybackStateRunnable(PlayerListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        PlayerListener listener = this.listener;
        int state = this.state;
        if (state == Player.STATE_IDLE) {
            Log.i(listener.activity.TAG, "exoPlayer playbackState: STATE_IDLE");
        } else if (state == Player.STATE_BUFFERING) {
            Log.i(listener.activity.TAG, "exoPlayer playbackState: STATE_BUFFERING");
        } else if (state == Player.STATE_READY) {
            Log.i(listener.activity.TAG, "exoPlayer playbackState: STATE_READY");
            PririRoDetailActivity activity = listener.activity;
            activity.updateCoverAlpha(activity.currentPosition, true);
        } else if (state == Player.STATE_ENDED) {
            Log.i(listener.activity.TAG, "exoPlayer playbackState: STATE_ENDED");
            BasePlayer player = listener.activity.player;
            // Only this branch checks the player for null.
            if (player != null) {
                // Rewind to the start and stay paused once playback has finished
                player.seekTo(0L);
                listener.activity.player.pause();
            }
            // The play icon is refreshed even when there is no player.
            PririRoDetailActivity.refreshPlayIcon(listener.activity);
        }
    }
}
