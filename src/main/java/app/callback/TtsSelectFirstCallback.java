/*
 * Handles the first TTS selection reply. Code 200 posts TtsSelectFirstSuccessTask with the full
 * response to the events handler. Any other code posts TtsSelectFirstFailTask with the server
 * message.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.json.util.JsonUtil;
import com.alibaba.fastjson.JSONObject;

public class TtsSelectFirstCallback extends BaseActivity.ApiCallback {

    public final DigitalVideoEvents events;

    public TtsSelectFirstCallback(DigitalVideoEvents events, BaseActivity context) {
        context.super();
        this.events = events;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.i("TtsSelectUtil", "onResult: " + response);
            int code = JsonUtil.toInteger(response.get("code"));
            String msg = response.getString("msg");
            // This reply treats 200 as success, unlike the 0 checked by the third and record
            // callbacks.
            if (200 == code) {
                //提交成功
                events.handler.post(new TtsSelectFirstSuccessTask(this, response));
            } else {
                events.handler.post(new TtsSelectFirstFailTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
