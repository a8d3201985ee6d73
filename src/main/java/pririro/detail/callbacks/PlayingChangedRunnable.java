/*
 * Refreshes the play icon of the activity linked to the given listener. It carries no playing
 * flag, so the icon depends only on what refreshPlayIcon reads.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

public final class PlayingChangedRunnable implements Runnable {
    public final PlayerListener listener;

    public PlayingChangedRunnable(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PririRoDetailActivity.refreshPlayIcon(this.listener.activity);
    }
}
