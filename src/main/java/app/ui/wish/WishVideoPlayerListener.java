/*
 * Forwards ExoPlayer callbacks to WishVideoPlayerActivity by posting Runnables to the activity's
 * UI thread. Playing-state changes post a ResetPlayerRunnable. Playback-state changes post a
 * PlayerStateRunnable that carries the new state.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import com.google.android.exoplayer2.Player;

public class WishVideoPlayerListener implements Player.Listener {
    public final WishVideoPlayerActivity activity;

    public WishVideoPlayerListener(WishVideoPlayerActivity activity) {
        this.activity = activity;
    }


    // Player state changes are handed to the activity on its UI thread.
    @Override
    public void onIsPlayingChanged(final boolean isPlaying) {
        // The isPlaying value is not passed on; ResetPlayerRunnable receives only this listener.
        activity.runOnUiThread(new ResetPlayerRunnable(this));
    }


    @Override
    public void onPlaybackStateChanged(int playbackState) {
        activity.runOnUiThread(new PlayerStateRunnable(this, playbackState));
    }
}
