package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;

import app.script.dir.ScriptDirFragment2;

/**
 * Text-script list callback bound to one script-select screen through a final field.
 */
public class SelectScriptCallback2 implements ScriptDirFragment2.ScriptDirListener {
    public final SelectScriptActivity activity;

    public SelectScriptCallback2(SelectScriptActivity activity) {
        this.activity = activity;
    }
}
