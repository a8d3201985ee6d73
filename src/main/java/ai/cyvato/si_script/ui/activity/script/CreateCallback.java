/*
 * Passes a save response for a newly created script to SoundScriptActivity.handleSaveResult with
 * isNew true. activity.super() supplies the enclosing instance that the inner ApiCallback class
 * requires.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

public class CreateCallback extends BaseActivity.ApiCallback {
    public final SoundScriptActivity activity;

    public CreateCallback(SoundScriptActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        SoundScriptActivity.handleSaveResult(activity, jsonObject, true);
    }
}
