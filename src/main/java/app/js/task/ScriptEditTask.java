/*
 * Runnable that reports a stored edit flag to the ScriptCardProxy callback through isEdit.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

public final class ScriptEditTask implements Runnable {
    public final ScriptCardProxy proxy;
    public final boolean edit;

    public ScriptEditTask(ScriptCardProxy scriptCardProxy, boolean edit) {
        this.proxy = scriptCardProxy;
        this.edit = edit;
    }

    @Override
    public final void run() {
        // Read at run time; with no callback set, the flag is dropped and nothing else happens.
        ScriptCardProxy.ScriptCardCallback scriptCardCallback = this.proxy.callback;
        if (scriptCardCallback != null) {
            scriptCardCallback.isEdit(edit);
        }
    }
}
