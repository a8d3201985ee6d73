/*
 * Dismisses the pending dialog of the activity held by a QualityCheckCallback, only when that
 * dialog exists and is showing; otherwise it does nothing.
 */
package app.audio.pkg;

import android.app.Dialog;

public final class DismissDialogTask implements Runnable {
    public final QualityCheckCallback holder;

    @Override
    public final void run() {
        Dialog pendingDialog = holder.activity.pendingDialog;
        if (pendingDialog != null && pendingDialog.isShowing()) {
            holder.activity.pendingDialog.dismiss();
        }
    }

    public DismissDialogTask(QualityCheckCallback holder) {
        this.holder = holder;
    }
}
