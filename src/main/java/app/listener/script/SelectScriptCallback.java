/*
 * Holds a SelectScriptActivity reference as a ScriptListFragment callback; the body adds no
 * methods of its own.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;

import app.script.dir.ScriptListFragment;

public class SelectScriptCallback implements ScriptListFragment.ScriptListCallback {
    public final SelectScriptActivity activity;

    public SelectScriptCallback(SelectScriptActivity activity) {
        this.activity = activity;
    }

}
