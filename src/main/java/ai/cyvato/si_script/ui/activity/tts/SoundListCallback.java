/*
 * Handles the sound-list request made by MyBraleViaActivity and moves each outcome onto the UI
 * thread, either by runOnUiThread or by posting to the activity's list view.
 */
package ai.cyvato.si_script.ui.activity.tts;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.audio.pkg.BraleViaLoadTask;
import app.audio.pkg.BraleViaRefreshTask;
import app.audio.pkg.ErrorToastTask;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class SoundListCallback extends BaseActivity.ApiCallback {
    public final MyBraleViaActivity activity;

    public SoundListCallback(MyBraleViaActivity activity) {
        // BaseActivity.ApiCallback is an inner class, so this qualified super call binds it to the
        // given activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        // The toast goes through runOnUiThread, while the refresh task is queued on the list view.
        activity.runOnUiThread(new NetFailToaster(this));
        // On failure, besides the toast, BraleViaRefreshTask is posted to the list.
        MyBraleViaActivity.postOnListView(activity, new BraleViaRefreshTask(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = JsonUtil.toInt(response.get("code"));
            String msg = response.getString("msg");
            // Code 0 hands the whole response to BraleViaLoadTask; any other code toasts the
            // server's msg. If parsing throws, the stack trace is printed and nothing is posted.
            if (code == 0) {
                MyBraleViaActivity.postOnListView(activity, new BraleViaLoadTask(this, response));
            } else {
                MyBraleViaActivity.postOnListView(activity, new ErrorToastTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
