/*
 * Forwards a tap on this view to the adapter listener's onScriptRemoved for the bound script.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.view.View;

public final class ScriptDetailClickListener implements View.OnClickListener {
    public final ScriptAdapter adapter;
    public final ScriptHelper.Script script;

    public ScriptDetailClickListener(ScriptAdapter adapter, ScriptHelper.Script script) {
        this.adapter = adapter;
        this.script = script;
    }

    @Override
    public final void onClick(View v) {
        ScriptAdapter adapter = this.adapter;
        ScriptHelper.Script script = this.script;

        // Checked at click time: nothing happens while the adapter is in select mode or when no
        // listener is set.
        if (!adapter.isSelectMode && adapter.listener != null) {
            adapter.listener.onScriptRemoved(script);
        }
    }
}
