/*
 * Handles the reply to a remark-submission request made from VideoPlayerActivity and posts every
 * follow-up action to the UI thread. A failure shows a network toast and runs a reset. A reply is
 * passed on with its code and message to a draft-save task.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.NetworkTask;

import app.ui.callback.DraftSaveTask;
import app.ui.callback.NetFailToaster;
import app.ui.callback.ScriptResetTask;
import app.ui.callback.StoreResetTask;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.util.TypeUtils;

public class SubmitRemarkCallback extends BaseActivity.ApiCallback {

    public final VideoPlayerActivity activity;
    public final DraftRemark remark;
    public final NetworkTask task;

    public SubmitRemarkCallback(VideoPlayerActivity activity, DraftRemark remark, NetworkTask task) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call makes the
        // given activity its enclosing instance.
        activity.super();
        this.activity = activity;
        this.remark = remark;
        this.task = task;
    }

    @Override
    public void onFailure(String e) {
        activity.runOnUiThread(new NetFailToaster(this));
        activity.runOnUiThread(StoreResetTask.INSTANCE);
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            // A missing or non-numeric code makes this throw, which the catch below turns into
            // ScriptResetTask.
            int code = TypeUtils.castToInt(data.get("code"));
            String msg = data.getString("msg");
            activity.runOnUiThread(new DraftSaveTask(this, code, remark, task, msg));
        } catch (Exception e2) {
            activity.runOnUiThread(ScriptResetTask.INSTANCE);
            e2.printStackTrace();
        }
    }
}
