package ai.cyvato.si_script.ui.fragment.script;

import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import app.core.base.ui.page.script.RefreshListenerWrapper;

/**
 * Keeps the RefreshListenerWrapper passed in, as the adapter's manager listener.
 */
public class ScriptListFragment$3 implements ScriptAdapter.OnManagerListener {
    public final RefreshListenerWrapper wrapper;

    public ScriptListFragment$3(RefreshListenerWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
