/*
 * Handles the choice in the editor's exit menu by comparing the selected label with localized
 * strings, so the labels must match those resources exactly.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import app.ui.beauty.MoreOptAdapter;

public final class DialogButtonCallback implements MoreOptAdapter.MoreOptListener {
    public final EditScriptActivity activity;

    public DialogButtonCallback(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(String option, Object[] args) {
        EditScriptActivity activity = this.activity;
        // Each matching option dismisses the popup first. Save-and-exit then calls
        // saveScript(false), exit closes without saving, and cancel only dismisses. Labels that
        // match none of the three are ignored.
        if (option.equals(activity.getString(R.string.tv_save_and_exit))) {
            activity.popupMenu.dismiss();
            activity.saveScript(false);
        } else if (option.equals(activity.getString(R.string.tv_exit))) {
            activity.popupMenu.dismiss();
            activity.finish();
        } else if (option.equals(activity.getString(R.string.si_opt_cancel))) {
            activity.popupMenu.dismiss();
        }
    }
}
