/*
 * Runnable that forwards a stored exit code to the ScriptCardProxy callback's onExit.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

public final class ScriptExitTask implements Runnable {
    public final ScriptCardProxy proxy;
    public final int code;

    public ScriptExitTask(ScriptCardProxy scriptCardProxy, int code) {
        this.proxy = scriptCardProxy;
        this.code = code;
    }

    @Override
    public final void run() {
        // Read at run time; with no callback set, the code is dropped and nothing else happens.
        ScriptCardProxy.ScriptCardCallback scriptCardCallback = this.proxy.callback;
        if (scriptCardCallback != null) {
            scriptCardCallback.onExit(this.code);
        }
    }
}
