/*
 * Runnable that shows the delete-success toast using the owning activity's string resource, then
 * runs the optional follow-up callback; a null callback is skipped.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class DeleteSuccessTask implements Runnable {

    public final ResultNotifier owner;
    public final Runnable callback;


    public DeleteSuccessTask(ResultNotifier owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ResultNotifier owner = this.owner;
        Runnable callback = this.callback;
        MediaUtil.showToast(owner.owner.activity.getString(R.string.tv_del_success));
        if(callback != null) {
            callback.run();
        }
    }
}
