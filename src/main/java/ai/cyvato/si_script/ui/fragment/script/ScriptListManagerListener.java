package ai.cyvato.si_script.ui.fragment.script;

import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import app.script.dir.ScriptListRefreshListener;

/**
 * Keeps the ScriptListRefreshListener passed in, as the adapter's manager listener.
 */
public class ScriptListManagerListener implements ScriptAdapter.OnManagerListener {
    public final ScriptListRefreshListener wrapper;

    public ScriptListManagerListener(ScriptListRefreshListener wrapper) {
        this.wrapper = wrapper;
    }
}
