/*
 * Hands an EditScriptSelectionUpdater to runOnUiThread, so this runnable can be started from any
 * thread.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

public final class EditScriptPostRunnable implements Runnable {
    public final EditScriptActivity activity;

    public EditScriptPostRunnable(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new EditScriptSelectionUpdater(activity));
    }

}
