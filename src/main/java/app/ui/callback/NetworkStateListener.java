/*
 * Connection listener for the video player that shows a no-network tip toast when the receiver
 * reports the connection lost; reconnection is ignored.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;
import app.media.MediaUtil;

public final class NetworkStateListener implements NetworkConnectChangedReceiver.ConnectionListener
{
    public final VideoPlayerActivity activity;
    public NetworkStateListener(VideoPlayerActivity activity) { this.activity = activity; }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (!connected) MediaUtil.showToast(activity.getString(R.string.tv_no_network_tip));
    }
}
