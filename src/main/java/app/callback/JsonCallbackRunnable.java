package app.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Hands the raw response to the agreement manager's listener, read at run time and skipped when
 * null.
 */
public final class JsonCallbackRunnable implements Runnable {
    public final AgreementRequestCallback callback;
    public final JSONObject result;

    @Override
    public final void run() {
        AgreementManager.ResultListener listener = callback.manager.listener;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public JsonCallbackRunnable(AgreementRequestCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }
}
