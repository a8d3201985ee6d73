/*
 * Runnable that closes the progress dialogs and shows a one-button tip on the audio chooser screen
 * about a failed upload. The confirm dialog is created lazily with a NetworkDialogCallback bound
 * to the owning ChooseAudioTaskListener and is cached on the activity. Its text is rewritten on
 * every run.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import app.ui.dialog.ConfirmDialog;

import java.util.Objects;

public final class UploadFailTipRunnable implements Runnable {
    public final ChooseAudioTaskListener owner;

    public UploadFailTipRunnable(ChooseAudioTaskListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChooseAudioTaskListener owner = this.owner;
        Objects.requireNonNull(owner);
        SiScript.progressManager.dismissDialogs();
        ChooseAudioActivity activity2 = owner.activity;
        // The dialog is created only once per activity; later runs reuse it, which is why its
        // fields are set again below.
        if (activity2.optionDialog == null) {
            ChooseAudioActivity activity3 = owner.activity;
            activity2.optionDialog = new ConfirmDialog(activity3.activity, new NetworkDialogCallback(owner), true);
        }
        ChooseAudioActivity activity4 = owner.activity;
        ConfirmDialog confirmDialog = activity4.optionDialog;
        confirmDialog.title = activity4.getString(R.string.tv_upload_oss_fail_title);
        confirmDialog.setMessage(owner.activity.getString(R.string.tv_upload_oss_fail_by_network));
        confirmDialog.confirmText = owner.activity.getString(R.string.tv_i_see);
        // The dialog is marked cancelable and its cancel button is hidden, leaving only the
        // acknowledge button.
        confirmDialog.cancelable = true;
        confirmDialog.setCancelVisible(false);
        // Show is skipped while the dialog is visible, so repeated failures do not call show on an
        // open dialog.
        if (!owner.activity.optionDialog.isShowing()) {
            owner.activity.optionDialog.show();
        }
    }
}
