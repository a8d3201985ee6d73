/*
 * Toggles the bound script's selection in the adapter on every tap, with no select-mode, listener
 * or fast-click check, unlike the other script row listeners.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.view.View;

public final class ScriptOptionClickListener implements View.OnClickListener {
    public final ScriptAdapter adapter;
    public final ScriptHelper.Script script;

    public ScriptOptionClickListener(ScriptAdapter adapter, ScriptHelper.Script script) {
        this.adapter = adapter;
        this.script = script;
    }

    @Override
    public final void onClick(View v) {
        adapter.toggleSelection(script);
    }
}
