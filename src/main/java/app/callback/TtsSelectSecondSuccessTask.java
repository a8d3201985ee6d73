/*
 * Passes the stored JSON from the second TTS selection to refreshDuoFenTts2 on the events
 * listener, the same way TtsSelectFirstSuccessTask handles the first; it does nothing if no
 * listener is set when it runs.
 */
package app.callback;

import com.alibaba.fastjson.JSONObject;

public final class TtsSelectSecondSuccessTask implements Runnable {
    public final TtsSelectSecondCallback callback;
    public final JSONObject json;

    public TtsSelectSecondSuccessTask(TtsSelectSecondCallback ttsSelectSecondCallback, JSONObject json) {
        this.callback = ttsSelectSecondCallback;
        this.json = json;
    }

    @Override
    public final void run() {
        DigitalVideoEvents.Listener listener = this.callback.events.listener;
        if (listener != null) {
            listener.refreshDuoFenTts2(this.json);
        }
    }
}
