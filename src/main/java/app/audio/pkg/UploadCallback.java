/*
 * Handles the reply to an upload made from the recording screen. The ApiCallback base and the
 * network-failure toast use baseActivity, while follow-up work is posted to activity. A failure
 * posts ResetRecordTask, code 0 posts DismissLoadRunnable, and any other code posts
 * ShowMessageTask with the server message.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.json.util.JsonUtil;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class UploadCallback extends BaseActivity.ApiCallback {
    public final RecordBraleViaActivity activity;
    // 回调所属的外部页面，用于切回主线程
    private final BaseActivity baseActivity;

    public UploadCallback(RecordBraleViaActivity activity, BaseActivity baseActivity) {
        // The qualified super call ties the inner ApiCallback instance to baseActivity rather than
        // to activity, because the two are passed in separately.
        baseActivity.super();
        this.activity = activity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onFailure(String errorMessage) {
        baseActivity.runOnUiThread(new NetFailToaster(this));
        RecordBraleViaActivity.postToUi(activity, new ResetRecordTask(this));
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            int code = JsonUtil.toInt(data.get("code"));
            String msg = data.getString("msg");
            if (code == 0) {
                RecordBraleViaActivity.postToUi(activity, new DismissLoadRunnable(this));
            } else {
                RecordBraleViaActivity.postToUi(activity, new ShowMessageTask(this, msg));
            }

        } catch (Exception e) {
            // If the reply fields can't be read, the exception is only printed and no task is
            // posted.
            e.printStackTrace();
        }
    }
}
