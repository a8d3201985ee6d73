/*
 * Runnable that shows the toast for a move-out that failed on the network, resolving the text
 * through the owner's activity, which must therefore still exist when it runs.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class MoveOutFailToastTask implements Runnable {

    public final ProxyResultCallback owner;

    public MoveOutFailToastTask(ProxyResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(owner.owner.activity.getString(R.string.tv_move_out_script_fail_by_net));
    }
}
