/*
 * Passes a save response for an existing script to SoundScriptActivity.handleSaveResult with isNew
 * false, so no creation analytics are logged.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

public class UpdateCallback extends BaseActivity.ApiCallback {
    public final SoundScriptActivity activity;

    public UpdateCallback(SoundScriptActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        SoundScriptActivity.handleSaveResult(activity, jsonObject, false);
    }
}
