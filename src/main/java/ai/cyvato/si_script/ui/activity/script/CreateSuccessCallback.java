/*
 * Passes create replies to EditScriptActivity.handleSaveResult with isCreate true; it uses the
 * qualified activity.super() call because ApiCallback is an inner class of BaseActivity.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

public  class CreateSuccessCallback extends BaseActivity.ApiCallback {
    private final EditScriptActivity activity;

    public CreateSuccessCallback(EditScriptActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        EditScriptActivity.handleSaveResult(activity, object, true);

    }
}
