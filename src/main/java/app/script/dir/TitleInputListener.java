/*
 * Applies a title entered in the dialog to the held script and saves it. The script object is
 * changed in place, its type is set to 1, and the save response goes to a FailReasonCallback for
 * the list fragment.
 */
package app.script.dir;

import ai.cyvato.si_script.manager.ScriptHelper;

import app.dialog.TitleInputCallback;

import java.util.Objects;

public final class TitleInputListener implements TitleInputCallback {
    public final ScriptListFragment2 fragment;
    public final ScriptHelper.Script script;

    public TitleInputListener(ScriptListFragment2 scriptListFragment, ScriptHelper.Script script) {
        this.fragment = scriptListFragment;
        this.script = script;
    }

    @Override
    public final void onTitleInput(String text, String title) {
        ScriptListFragment2 scriptListFragment = this.fragment;
        ScriptHelper.Script script = this.script;
        Objects.requireNonNull(scriptListFragment);
        script.title = title;
        ScriptHelper instance = ScriptHelper.getInstance();
        FailReasonCallback failReasonCallback = new FailReasonCallback(scriptListFragment);
        Objects.requireNonNull(instance);
        // The type is set before saveScript so that the saved script carries it.
        script.type = 1;
        instance.saveScript(script, false, failReasonCallback);
    }
}
