/*
 * Handles the reply to submitting a record for TTS video creation. Code 0 logs an analytics event
 * chosen by scriptBean.fromWhere plus an overall success event, then posts JsonCallbackRunnable.
 * Code 100055 posts NotifyCompleteTask, and other codes post the message. Every reply also posts a
 * dismiss task from the finally block. A network failure shows a toast and posts its own dismiss
 * task.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.json.util.JsonUtil;
import app.push.AnalysisUtils;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class TtsSelectRecordCallback extends BaseActivity.ApiCallback {

    private final BaseActivity activity;
    public final DigitalVideoEvents outer;
    public final RecordScriptBean scriptBean;

    public TtsSelectRecordCallback(DigitalVideoEvents outer, BaseActivity context, RecordScriptBean scriptBean) {
        context.super();
        this.outer = outer;
        this.scriptBean = scriptBean;
        activity = context;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.i("TtsSelectUtil", "onResult: " + response);
            int code = JsonUtil.toInteger(response.get("code"));
            String msg = response.getString("msg");
            if (0 == code) {
                // fromWhere 1 logs the button event, any other positive value logs the dialog
                // event, and zero or below logs the home event.
                if (scriptBean.fromWhere > 0) {
                    if (scriptBean.fromWhere == 1) {
                        AnalysisUtils.onEvent(outer.activity, "button_use_digital_record_success");
                    } else {
                        AnalysisUtils.onEvent(outer.activity, "dialog_use_digital_record_success");
                    }
                } else {
                    AnalysisUtils.onEvent(outer.activity, "home_create_video_success");
                }
                AnalysisUtils.onEvent(outer.activity, "create_video_success_all");
                //提交成功
                outer.handler.post(new JsonCallbackRunnable(this, response));
            } else if (100055 == code) {
                outer.handler.post(new NotifyCompleteTask(this));
            } else {
                outer.handler.post(new NotifyResultMessageTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            outer.handler.post(new TtsSelectRecordReplyDismissTask(this));
        }
    }

    @Override
    public void onFailure(String message) {
        // The toast runs on the activity's UI thread, while the dismiss task goes through the
        // events handler.
        activity.runOnUiThread(new NetFailToaster(this));
        outer.handler.post(new TtsSelectRecordFailDismissTask(this));
    }
}
