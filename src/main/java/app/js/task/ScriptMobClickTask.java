/*
 * Runnable that forwards a stored event string to the ScriptCardProxy callback's mobClickEvent.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

public final class ScriptMobClickTask implements Runnable {
    public final ScriptCardProxy proxy;
    public final String event;

    public ScriptMobClickTask(ScriptCardProxy scriptCardProxy, String event) {
        this.proxy = scriptCardProxy;
        this.event = event;
    }

    @Override
    public final void run() {
        // Read when the task runs, not when it is built; with no callback set, the event is
        // dropped.
        ScriptCardProxy.ScriptCardCallback scriptCardCallback = this.proxy.callback;
        if (scriptCardCallback != null) {
            scriptCardCallback.mobClickEvent(this.event);
        }
    }
}
