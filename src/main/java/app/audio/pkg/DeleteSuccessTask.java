/*
 * Runs after a successful delete: it shows the delete-success toast and reloads the list on the
 * activity reached through the stored response callback.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class DeleteSuccessTask implements Runnable {
    public final DeleteResponseCallback cb;
    
    @Override
    public final void run() {
        DeleteResponseCallback cb2 = cb;
        MediaUtil.showToast(cb2.activity.getString(R.string.tv_del_success));
        cb2.activity.refreshList();
    }

    public DeleteSuccessTask(DeleteResponseCallback cb) {
        this.cb = cb;
    }
}
