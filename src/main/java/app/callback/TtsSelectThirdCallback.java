/*
 * Handles the third TTS selection reply. Code 0 posts ApplyDataTask with the whole response to the
 * events handler. Other codes post NotifyErrorTask with the server message.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.json.util.JsonUtil;
import com.alibaba.fastjson.JSONObject;

public class TtsSelectThirdCallback extends BaseActivity.ApiCallback {

    public final DigitalVideoEvents events;

    public TtsSelectThirdCallback(DigitalVideoEvents events, BaseActivity context) {
        context.super();
        this.events = events;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.i("TtsSelectUtil", "onResult: " + response);
            int code = JsonUtil.toInteger(response.get("code"));
            String msg = response.getString("msg");
            // Success here is 0, not the 200 used by the first and second callbacks.
            if (code == 0) {
                //提交成功
                events.handler.post(new ApplyDataTask(this, response));
            } else {
                events.handler.post(new NotifyErrorTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
