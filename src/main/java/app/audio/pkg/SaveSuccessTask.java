/*
 * After a successful rename, shows the save-success toast and reloads the list through the
 * activity held by the RenameResponseCallback.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class SaveSuccessTask implements Runnable {
    public final RenameResponseCallback holder;

    @Override
    public final void run() {
        MediaUtil.showToast(holder.activity.getString(R.string.si_save_success));
        // 刷新列表
        holder.activity.refreshList();
    }

    public SaveSuccessTask(RenameResponseCallback holder) {
        this.holder = holder;
    }
}
