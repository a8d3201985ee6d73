package app.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Hands the raw response to the events' listener, read at run time and skipped when
 * null.
 */
public final class JsonCallbackRunnable implements Runnable {
    public final TtsSelectRecordCallback callback;
    public final JSONObject result;

    @Override
    public final void run() {
        DigitalVideoEvents.Listener listener = callback.outer.listener;
        if (listener != null) {
            listener.showRecordScriptSuccess(result);
        }
    }

    public JsonCallbackRunnable(TtsSelectRecordCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }
}
