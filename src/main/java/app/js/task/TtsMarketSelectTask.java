/*
 * Runnable that passes a stored selection string to the TTSMarketProxy callback's onSelect.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.TTSMarketProxy;

public final class TtsMarketSelectTask implements Runnable {
    public final TTSMarketProxy proxy;
    public final String selection;

    public TtsMarketSelectTask(TTSMarketProxy ttsMarketProxy, String selection) {
        this.proxy = ttsMarketProxy;
        this.selection = selection;
    }

    @Override
    public final void run() {
        // The callback is read when the task runs, so whichever callback is set at that moment
        // receives the selection.
        TTSMarketProxy.TTSMarketCallback ttsMarketCallback = this.proxy.callback;
        if (ttsMarketCallback != null) {
            ttsMarketCallback.onSelect(this.selection);
        }
    }
}
