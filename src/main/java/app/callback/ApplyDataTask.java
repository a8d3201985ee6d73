/*
 * Applies a TtsSelectThirdCallback reply: when the events listener is set and the reply holds a
 * "data" object, that object goes to showSubmitTtsTip; otherwise nothing happens.
 */
package app.callback;

import com.alibaba.fastjson.JSONObject;

public final class ApplyDataTask implements Runnable {
    public final TtsSelectThirdCallback owner;
    public final JSONObject data;

    public ApplyDataTask(TtsSelectThirdCallback callback, JSONObject result) {
        owner = callback;
        data = result;
    }

    @Override
    public final void run() {
        if (owner.events.listener != null) {
            JSONObject obj = data.getJSONObject("data");
            if (obj != null) {
                owner.events.listener.showSubmitTtsTip(obj);
            }
        }
    }
}
