/*
 * Receives connectivity changes for the wish video player screen and shows a no-network toast each
 * time the connection is lost; regaining the connection does nothing.
 */
package app.ui.wish;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import android.app.Activity;

import app.media.MediaUtil;

/**
 * 自定义的网络监听回调
 */
public final class NetworkChangeCallback implements NetworkConnectChangedReceiver.ConnectionListener {

	public final WishVideoPlayerActivity activity;

	public NetworkChangeCallback (WishVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkChanged (boolean isConnected) {
		Activity hostActivity = this.activity;
		// The activity serves as the Context for looking up the tip string.
		if(!isConnected) MediaUtil.showToast(hostActivity.getString(R.string.tv_no_network_tip));
	}
}
