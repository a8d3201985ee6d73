/*
 * Receives the quality-detection reply that UploadSuccessRunnable requests after an upload. A
 * successful reply is not judged here: code, msg and the raw data string are copied out and posted
 * to QualityResultRunnable, which decides the outcome. A network failure shows a toast through
 * NetFailToaster and posts DismissDialogTask.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.json.util.JsonUtil;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class QualityCheckCallback extends BaseActivity.ApiCallback {
    public final RecordBraleViaActivity activity;

    public QualityCheckCallback(RecordBraleViaActivity activity) {
        // The qualified super call binds the inner ApiCallback instance to this activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        activity.runOnUiThread(new NetFailToaster(this));
        RecordBraleViaActivity.postToUi(activity, new DismissDialogTask(this));
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            int code = JsonUtil.toInt(data.get("code"));
            String msg = data.getString("msg");
            String dataStr = data.getString("data");
            RecordBraleViaActivity.postToUi(activity, new QualityResultRunnable(this, code, msg, dataStr));
        } catch (Exception e) {
            // If reading the reply fields throws, the exception is printed and no result task is
            // posted.
            e.printStackTrace();
        }
    }
}
