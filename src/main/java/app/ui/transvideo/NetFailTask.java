/*
 * Runnable, built from an ExtractUrlCallback, that toasts si_base_net_fail on the screen reached
 * through owner.owner, without closing any progress dialog.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import app.media.MediaUtil;

public final class NetFailTask implements Runnable {
    public final ChooseOnlineVideoActivity.ExtractUrlCallback owner;

    public NetFailTask(ChooseOnlineVideoActivity.ExtractUrlCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MediaUtil.showToastRes(owner.owner.activity, R.string.si_base_net_fail);
    }
}
