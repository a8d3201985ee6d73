/*
 * Shows the network-failure string resource as a toast. It reaches the host activity through the
 * owning upload callback, which posts this from onFailure onto the share-URL input view.
 */
package app.ui.watermark;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.media.MediaUtil;

/**
 * 吐司提示
 */
public final class NetFailToastRunnable implements Runnable {

    public final WatermarkUploadCallback owner;

    public NetFailToastRunnable(WatermarkUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseActivity hostActivity = owner.activity;
        MediaUtil.showToastRes(hostActivity.activity, R.string.si_base_net_fail);
    }
}
