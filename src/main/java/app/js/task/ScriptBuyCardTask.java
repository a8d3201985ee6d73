/*
 * Runnable that passes a stored card string to the ScriptCardProxy callback's onBuyCard.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

public final class ScriptBuyCardTask implements Runnable {
    public final ScriptCardProxy proxy;
    public final String card;

    public ScriptBuyCardTask(ScriptCardProxy scriptCardProxy, String card) {
        this.proxy = scriptCardProxy;
        this.card = card;
    }

    @Override
    public final void run() {
        ScriptCardProxy scriptCardProxy = this.proxy;
        String str = this.card;
        // The callback is read when the task runs, so if none is set by then the card is silently
        // dropped.
        ScriptCardProxy.ScriptCardCallback scriptCardCallback = scriptCardProxy.callback;
        if (scriptCardCallback != null) {
            scriptCardCallback.onBuyCard(str);
        }
    }
}
