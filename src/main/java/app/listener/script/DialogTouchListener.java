/*
 * Touch listener on the editor that consumes touches while the voice input dialog is showing.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.view.MotionEvent;
import android.view.View;

public final class DialogTouchListener implements View.OnTouchListener {
    public final EditScriptActivity activity;

    public DialogTouchListener(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditScriptActivity activity = this.activity;
        if (activity.voiceInputDialog != null && activity.voiceInputDialog.isShowing()) {
            // Returning true consumes the touch, so the touched view gets nothing while the dialog
            // is up.
            return true;
        }
        // Any other touch clears saveEnabled and returns false, so the view still handles the
        // event normally.
        activity.saveEnabled = false;
        return false;
    }
}
