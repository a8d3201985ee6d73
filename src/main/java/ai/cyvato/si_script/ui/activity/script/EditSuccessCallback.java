/*
 * Passes replies from the two update paths of saveScript to EditScriptActivity.handleSaveResult
 * with isCreate false, so no creation analytics are logged; activity.super() binds the inner
 * ApiCallback to that activity.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

public class EditSuccessCallback extends BaseActivity.ApiCallback {
    private final EditScriptActivity activity;

    public EditSuccessCallback(EditScriptActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject object) {
        EditScriptActivity.handleSaveResult(activity, object, false);
    }
}
