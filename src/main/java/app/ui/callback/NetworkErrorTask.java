/*
 * Shows the network-error string resource as a toast in the AudioActivity reached through the
 * NuiEventListener holder.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import app.media.MediaUtil;

public final class NetworkErrorTask implements Runnable {
    public final AudioActivity.NuiEventListener holder;

    public NetworkErrorTask(AudioActivity.NuiEventListener holder) {
        this.holder = holder;
    }

    public final void run() {
        MediaUtil.showToastRes(this.holder.activity.activity, R.string.tv_network_error);
    }
}
