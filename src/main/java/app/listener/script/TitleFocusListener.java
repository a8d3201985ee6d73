/*
 * When the title field gains focus while the voice input dialog is showing, the dialog is
 * dismissed; losing focus is only logged.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.util.Log;
import android.view.View;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final EditScriptActivity activity;

    public TitleFocusListener(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditScriptActivity activity = this.activity;
        Log.d(activity.TAG, "onFocusChange: et_title hasFocus = " + hasFocus);
        // A null dialog or one not showing is left alone.
        if (hasFocus && activity.voiceInputDialog != null && activity.voiceInputDialog.isShowing()) {
            activity.voiceInputDialog.dismiss();
        }
    }
}
