/*
 * Runnable that asks the ScriptCardProxy callback for a picture through onRequestPic; it carries
 * no data.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

public final class ScriptRequestPicTask implements Runnable {
    public final ScriptCardProxy proxy;

    public ScriptRequestPicTask(ScriptCardProxy scriptCardProxy) {
        this.proxy = scriptCardProxy;
    }

    @Override
    public final void run() {
        // Read at run time; nothing happens while no callback is set.
        ScriptCardProxy.ScriptCardCallback scriptCardCallback = this.proxy.callback;
        if (scriptCardCallback != null) {
            scriptCardCallback.onRequestPic();
        }
    }
}
