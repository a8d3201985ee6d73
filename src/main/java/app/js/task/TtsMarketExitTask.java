/*
 * Runnable that forwards a stored exit code to the TTSMarketProxy callback's onExit.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.TTSMarketProxy;

public final class TtsMarketExitTask implements Runnable {
    public final TTSMarketProxy proxy;
    public final int code;

    public TtsMarketExitTask(TTSMarketProxy ttsMarketProxy, int code) {
        this.proxy = ttsMarketProxy;
        this.code = code;
    }

    @Override
    public final void run() {
        // Read at run time; with no callback set, the code is dropped and nothing else happens.
        TTSMarketProxy.TTSMarketCallback ttsMarketCallback = this.proxy.callback;
        if (ttsMarketCallback != null) {
            ttsMarketCallback.onExit(this.code);
        }
    }
}
