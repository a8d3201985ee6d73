/*
 * Copies recordBean.digital.mRestTime into AudioActivity's synthesis dialog. It does nothing when
 * the dialog is absent or not showing.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import android.app.Dialog;

public final class RestTimeUpdateTask implements Runnable {
    public final RestTimeCallback holder;

    public RestTimeUpdateTask(RestTimeCallback holder) {
        this.holder = holder;
    }

    public final void run() {
        Dialog synthesisDialog = this.holder.activity.synthesisDialog;
        if (synthesisDialog != null && synthesisDialog.isShowing()) {
            AudioActivity activity = this.holder.activity;
            activity.synthesisDialog.setRestTime(activity.recordBean.digital.mRestTime);
        }

    }
}
