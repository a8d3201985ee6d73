/*
 * Handles a choice in RefreshHelper's option dialog by comparing the chosen text with string
 * resources. The new-folder entry opens an InputDialog whose CreateScriptDirListener gets an
 * optional Runnable from the args. The new-script entry starts EditScriptActivity. Any other text
 * only dismisses the dialog.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.content.Intent;

import app.dialog.InputDialog;
import app.ui.beauty.MoreOptAdapter;

public final class ScriptDirChoiceListener
implements MoreOptAdapter.MoreOptListener {
    public final RefreshHelper owner;

    @Override
    public final void onOptionSelected(String string, Object[] objectArray) {
        RefreshHelper refreshHelper = this.owner;
        refreshHelper.optionDialog.dismiss();
        // Options are matched by their displayed text, so the labels must come from these same
        // string resources.
        if (string.equals(refreshHelper.activity.getString(R.string.tv_create_new_script_dir))) {
            Runnable runnable;
            // Only a Runnable at index 0 is passed on. Otherwise the listener receives null.
            if (objectArray != null && objectArray.length > 0 && objectArray[0] instanceof Runnable) {
                runnable = (Runnable)objectArray[0];
            } else {
                runnable = null;
            }
            new InputDialog(refreshHelper.activity, null, new CreateScriptDirListener(refreshHelper, runnable)).show();
        } else if (string.equals(refreshHelper.activity.getString(R.string.tv_create_new_script))) {
            Intent intent = new Intent(refreshHelper.activity, EditScriptActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an
            // EditScriptActivity already in the task instead of adding another on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("scriptDir", -1);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY", "create_autocue");
            refreshHelper.activity.startActivity(intent);
        }
    }

    public ScriptDirChoiceListener(RefreshHelper refreshHelper) {
        this.owner = refreshHelper;
    }
}
