/*
 * Shows the network error string as a toast, using the context of the speech input controller that
 * owns the callback.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class ShowNetworkErrorTask implements Runnable {

    public final SpeechInputController.NuiCallback owner;

    public ShowNetworkErrorTask(SpeechInputController.NuiCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MediaUtil.showToastRes(owner.controller.context, R.string.tv_network_error);
    }
}
