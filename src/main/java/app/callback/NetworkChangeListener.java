/*
 * Pauses the player when the connection drops during playback, and shows the pending path as a
 * toast if the pending flag is set. A regained connection is ignored.
 */
package app.callback;

import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;

import app.media.MediaUtil;

public final class NetworkChangeListener implements NetworkConnectChangedReceiver.ConnectionListener {

    public final VoiceMediaPlayer presenter;

    public NetworkChangeListener(VoiceMediaPlayer player) {
        presenter = player;
    }

    @Override
    public final void onNetworkChanged(boolean success) {
        VoiceMediaPlayer videoPlayerPresenter = presenter;
        if (!success && videoPlayerPresenter.isPlaying) {
            videoPlayerPresenter.pause();
            if (videoPlayerPresenter.pendingFlag) {
                MediaUtil.showToast(videoPlayerPresenter.pendingPath);
            }
        }
    }
}
