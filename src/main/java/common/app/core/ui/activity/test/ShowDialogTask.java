package common.app.core.ui.activity.test;

import ai.cyvato.si_script.ui.activity.test.PersonalActivity;

import app.dialog.LoadingDialog;

/**
 * Posted from PersonalActivity's handler thread: shows a loading dialog on the UI thread. Back
 * closes it.
 */
public final class ShowDialogTask implements Runnable {
    public final PersonalActivity activity;

    public ShowDialogTask(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(() -> new LoadingDialog(activity).show());
    }
}
