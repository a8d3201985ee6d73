/*
 * Gives one view two roles depending on the adapter mode: outside select mode a tap asks the
 * listener to remove the script, and inside it the tap toggles the script's selection.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.view.View;

public final class ScriptToggleClickListener implements View.OnClickListener {
    public final ScriptAdapter adapter;
    public final ScriptHelper.Script script;

    public ScriptToggleClickListener(ScriptAdapter adapter, ScriptHelper.Script script) {
        this.adapter = adapter;
        this.script = script;
    }

    @Override
    public final void onClick(View v) {
        ScriptAdapter adapter = this.adapter;
        ScriptHelper.Script script = this.script;

        // With select mode off and no listener set, neither branch runs and the tap is ignored.
        if (!adapter.isSelectMode && adapter.listener != null) {
            adapter.listener.onScriptRemoved(script);
            return;
        }
        if (adapter.isSelectMode) {
            adapter.toggleSelection(script);
        }
    }
}
