/*
 * Forwards player events to the detail activity. Each callback wraps its data in a runnable and
 * posts it with runOnUiThread, so view updates run on the UI thread.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import com.google.android.exoplayer2.Player;

public class PlayerListener implements Player.Listener {
    public final PririRoDetailActivity activity;

    public PlayerListener(PririRoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The isPlaying value is not passed on.
        activity.runOnUiThread(new PlayingChangedRunnable(this));
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        activity.runOnUiThread(new PlaybackStateRunnable(this, state));
    }
}
