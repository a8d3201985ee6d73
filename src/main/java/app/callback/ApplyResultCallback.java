/*
 * Reads the numeric code of an apply reply and has the owning RefreshHelper run the matching task
 * on the UI thread. Code 0 runs ApplySuccessTask with the follow-up runnable, and any other code
 * runs ApplyFailureTask with the full reply.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

public class ApplyResultCallback extends BaseActivity.ApiCallback {
    public final RefreshHelper owner;
    public final Runnable onSuccessTask;

    public ApplyResultCallback(RefreshHelper owner, BaseActivity activity, Runnable runnable) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call binds the
        // callback to the given activity. That binding is what supplies outerActivity to the base
        // class.
        activity.super();
        this.owner = owner;
        this.onSuccessTask = runnable;
    }

    @Override
    public void onSuccess(JSONObject result) {
        int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
        if (code == 0) {
            RefreshHelper.runOnUi(owner, new ApplySuccessTask(this, onSuccessTask));
        } else {
            RefreshHelper.runOnUi(owner, new ApplyFailureTask(this, result));
        }
    }
}
