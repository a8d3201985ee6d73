/*
 * Handles a choice from the sound script screen's exit options by comparing the chosen label with
 * localized strings: save and exit, exit without saving, or cancel. Each branch closes the options
 * dialog.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.script.SoundScriptActivity;

import app.ui.beauty.MoreOptAdapter;

public final class SoundExitDialogCallback implements MoreOptAdapter.MoreOptListener {
    public final SoundScriptActivity activity;

    public SoundExitDialogCallback(SoundScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(String str, Object[] objArr) {
        SoundScriptActivity activity2 = this.activity;
        // Matching is by displayed text, so a label must equal one of these string resources
        // exactly; an unmatched label leaves the dialog open.
        if (str.equals(activity2.getString(R.string.tv_save_and_exit))) {
            activity2.optionsDialog.dismiss();
            activity2.saveScript();
        } else if (str.equals(activity2.getString(R.string.tv_exit))) {
            activity2.optionsDialog.dismiss();
            activity2.finish();
        } else if (str.equals(activity2.getString(R.string.si_opt_cancel))) {
            activity2.optionsDialog.dismiss();
        }
    }
}
