/*
 * Handles the server reply to an audio upload for the recording activity and turns each outcome
 * into a Runnable posted through RecordBraleViaActivity.postToUi. A zero code with a non-null data
 * string is parsed into an UploadAudioBean and handed to UploadSuccessRunnable, which starts the
 * quality check. Any other code goes to UploadErrorRunnable with the server message, and a network
 * failure shows a toast and closes the pending dialog.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.UploadAudioBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class AudioUploadCallback extends BaseActivity.ApiCallback {
    public final RecordBraleViaActivity activity;

    public AudioUploadCallback(RecordBraleViaActivity activity) {
        // The qualified super call is needed because ApiCallback is an inner class of
        // BaseActivity, so this callback instance is bound to the given activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        activity.runOnUiThread(new NetFailToaster(this));
        RecordBraleViaActivity.postToUi(activity, new DismissDialogRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            int code = JsonUtil.toInt(data.get("code"));
            String msg = data.getString("msg");
            if (code == 0 && data.getString("data") != null) {
                UploadAudioBean audioBean = JsonParser.parseObject(data.getString("data"), UploadAudioBean.class);
                RecordBraleViaActivity.postToUi(activity, new UploadSuccessRunnable(this, audioBean));
            } else {
                RecordBraleViaActivity.postToUi(activity, new UploadErrorRunnable(this, msg));
            }

        } catch (Exception e) {
            // If reading or parsing the reply throws, the exception is only printed and nothing is
            // posted for this reply.
            e.printStackTrace();
        }
    }
}
