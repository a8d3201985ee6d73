/*
 * Runnable that shows the move-out-success toast through the owner's activity and then runs the
 * optional callback, so the follow-up starts only after the toast is requested; a null callback is
 * skipped.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class MoveOutSuccessTask implements Runnable {

    public final ProxyResultCallback owner;
    public final Runnable callback;


    public MoveOutSuccessTask(ProxyResultCallback owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ProxyResultCallback owner = this.owner;
        Runnable callback = this.callback;

        MediaUtil.showToast(owner.owner.activity.getString(R.string.tv_move_script_out_success));
        if(callback != null) {
            callback.run();
        }
    }
}
