/*
 * Handles the server reply after a recording is submitted. Code 0 calls AnalysisUtils.onEvent with
 * SiScript.lastUrl and posts a SuccessTipTask. Any other code posts a toast of the reply's msg.
 * Both posts go through startButton, so nothing is shown when it is null.
 */
package app.audio.pkg;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaSuccessActivity;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;
import app.push.AnalysisUtils;

import com.alibaba.fastjson.util.TypeUtils;

public class RecordSuccessCallback extends BaseActivity.ApiCallback {
    public final RecordBraleViaSuccessActivity activity;

    public RecordSuccessCallback(RecordBraleViaSuccessActivity activity) {
        // Qualified super call is needed because ApiCallback is an inner class of BaseActivity,
        // binding this callback to the given activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            int code = TypeUtils.castToInt(data.get("code"));
            String message = data.getString("msg");
            if (code == 0) {
                AnalysisUtils.onEvent(activity.activity, SiScript.lastUrl);
                SuccessTipTask tipTask = new SuccessTipTask(this);
                TextView startButton = activity.startButton;
                if (startButton != null) {
                    startButton.post(tipTask);
                }
            } else {
                TextView startButton = activity.startButton;
                if (startButton != null) {
                    startButton.post(new Runnable() {
                        @Override
                        public void run() {
                            MediaUtil.showToast(message);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception while reading the reply is only printed and nothing is shown to the
            // user.
            e.printStackTrace();
        }
    }
}
