/*
 * Listens for connectivity changes while the notes video player is open and shows a no-network
 * toast when the connection drops.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;

import android.app.Activity;

import java.util.Objects;

import app.media.MediaUtil;

public final class NetworkToastListener implements NetworkConnectChangedReceiver.ConnectionListener {
    public final NotesVideoPlayerActivity activity;

    public NetworkToastListener(NotesVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkChanged(boolean connected) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // Regaining the connection does nothing. The toast text comes from the activity's
        // resources, so the activity must be non-null.
        if (!connected) {
            MediaUtil.showToast(activity.getString(R.string.tv_no_network_tip));
        }
    }
}
