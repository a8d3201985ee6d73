/*
 * Script-directory listener that only keeps a reference to the script selection activity; no
 * methods are declared on it here.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;

import app.script.dir.ScriptDirFragment2;

public class PresenterCallback implements ScriptDirFragment2.ScriptDirListener {
    public final SelectScriptActivity activity;

    public PresenterCallback(SelectScriptActivity activity) {
        this.activity = activity;
    }
}
