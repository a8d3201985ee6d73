/*
 * Shows a no-network toast when the connectivity receiver reports a lost connection. Regaining the
 * connection does nothing.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.app.Activity;

import app.media.MediaUtil;

public final class NetworkListener implements NetworkConnectChangedReceiver.ConnectionListener {
    public final PririRoDetailActivity activity;

    public NetworkListener(PririRoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkChanged(boolean connected) {
        Activity activity = this.activity;
        if (!connected) {
            // The tip text comes from the activity's string resources.
            MediaUtil.showToast(activity.getString(R.string.tv_no_network_tip));
        }
    }
}
