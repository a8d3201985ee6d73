package app.js.task;

import ai.cyvato.si_script.ui.js.TTSMarketProxy;

public final class TtsMarketExitTask implements Runnable {
    public final TTSMarketProxy proxy;
    public final int code;

    public TtsMarketExitTask(TTSMarketProxy ttsMarketProxy, int i) {
        this.proxy = ttsMarketProxy;
        this.code = i;
    }

    @Override
    public final void run() {
        TTSMarketProxy.TTSMarketCallback ttsMarketCallback = this.proxy.callback;
        if (ttsMarketCallback != null) {
            ttsMarketCallback.onExit(this.code);
        }
    }
}
