package app.js.task;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

public final class ScriptExitTask implements Runnable {
    public final ScriptCardProxy proxy;
    public final int code;

    public ScriptExitTask(ScriptCardProxy scriptCardProxy, int i) {
        this.proxy = scriptCardProxy;
        this.code = i;
    }

    @Override
    public final void run() {
        ScriptCardProxy scriptCardProxy = this.proxy;
        int i = this.code;
        ScriptCardProxy.ScriptCardCallback scriptCardCallback = scriptCardProxy.callback;
        if (scriptCardCallback != null) {
            scriptCardCallback.onExit(i);
        }
    }
}
