/*
 * Handles the reply to the synthesis commit sent by submitAudio. A failure toasts on the UI thread
 * and posts a runnable that dismisses the progress indicator. A success posts
 * NetworkResultRunnable with the reply's code and msg and the submitted task. Both posts go
 * through postOnList, so they are dropped while audioList is null.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.ui.callback.NetFailToaster;
import app.listener.script.NetworkResultRunnable;
import app.listener.script.ProgressDismissRunnable;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class SubmitCallback extends BaseActivity.ApiCallback {

    public final ChooseAudioActivity activity;
    public final NetworkTask task;

    public SubmitCallback(ChooseAudioActivity activity, NetworkTask task) {
        // ApiCallback is an inner class of BaseActivity, so its enclosing instance must be given
        // explicitly.
        activity.super();
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onFailure(String msg) {
        activity.runOnUiThread(new NetFailToaster(this));
        ChooseAudioActivity.postOnList(activity, ProgressDismissRunnable.INSTANCE);
    }

    @Override
    public void onSuccess(JSONObject resData) {
        try {
            int code = JsonUtil.toInt(resData.get("code"));
            String msg = resData.getString("msg");

            ChooseAudioActivity.postOnList(activity, new NetworkResultRunnable(this, code, task, msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
