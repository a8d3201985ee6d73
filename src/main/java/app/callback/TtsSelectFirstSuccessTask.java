/*
 * Hands the first TTS selection's JSON response to the events listener's refreshDuoFenTts, read
 * when the task runs; if no listener is set, the response is ignored.
 */
package app.callback;

import com.alibaba.fastjson.JSONObject;

public final class TtsSelectFirstSuccessTask
        implements Runnable {
    public final TtsSelectFirstCallback callback;
    public final JSONObject json;

    public TtsSelectFirstSuccessTask(TtsSelectFirstCallback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        DigitalVideoEvents.Listener listener = callback.events.listener;
        if (listener != null) {
            listener.refreshDuoFenTts(json);
        }
    }
}
