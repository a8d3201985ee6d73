/*
 * Handles the title-bar back click. It finishes at once when ScriptHelper reports the current
 * script is not being edited, and otherwise hands over to handleExit.
 */
package app.listener.script;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

public final class EditScriptBackListener implements GeneralTitleLayout.TitleClickListener {
    public final EditScriptActivity activity;

    public EditScriptBackListener(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (!ScriptHelper.getInstance().isScriptEditing(activity.currentScript)) {
            activity.finish();
        } else {
            activity.handleExit();
        }
    }

}
