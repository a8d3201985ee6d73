/*
 * Handles the second TTS selection reply. Code 200 posts TtsSelectSecondSuccessTask with the
 * response to the events handler. Other codes post NotifyMessageTask with the server message.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.json.util.JsonUtil;
import com.alibaba.fastjson.JSONObject;

public class TtsSelectSecondCallback extends BaseActivity.ApiCallback {

    public final DigitalVideoEvents events;

    public TtsSelectSecondCallback(DigitalVideoEvents events, BaseActivity context) {
        context.super();
        this.events = events;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.i("TtsSelectUtil", "onResult: " + response);
            int code = JsonUtil.toInteger(response.get("code"));
            String msg = response.getString("msg");
            // Success is 200 here, as in the first callback, not the 0 used by the third and
            // record callbacks.
            if (200 == code) {
                //提交成功
                events.handler.post(new TtsSelectSecondSuccessTask(this, response));
            } else {
                events.handler.post(new NotifyMessageTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
