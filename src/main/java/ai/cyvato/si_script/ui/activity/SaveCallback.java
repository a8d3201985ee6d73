/*
 * Handles the server's reply to a script save made from SoundScriptActivity. A zero "code" marks
 * success: it records the edit flag in preferences and posts ScriptSavedTask, while any other code
 * posts ScriptSaveFailedTask with the full reply.
 */
package ai.cyvato.si_script.ui.activity;

import app.main.module.ui.activity.ScriptSaveFailedTask;
import app.main.module.ui.activity.ScriptSavedTask;

import ai.cyvato.si_script.SiScript;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class SaveCallback extends BaseActivity.ResultCallback {
    public final SoundScriptActivity scriptActivity;
    public SaveCallback(SoundScriptActivity sunScriptActivity) {
        // ResultCallback is an inner class of BaseActivity, so the given activity is passed in as
        // its enclosing instance.
        sunScriptActivity.super();
        this.scriptActivity = sunScriptActivity;
    }

    @Override public void onResponse(JSONObject jsonObject) {
        final int code = JsonUtil.toInteger(jsonObject.get("code"));
        if (code == 0) {
            // The flag is written before the success task is posted.
            SiScript.getPreferences().edit().putInt("edit_script", 1).apply();
            // Both outcome tasks are posted through runOnUiThread, so they run on the activity's
            // main thread.
            scriptActivity.runOnUiThread(new ScriptSavedTask(this));
        } else {
            scriptActivity.runOnUiThread(new ScriptSaveFailedTask(this, jsonObject));
        }
    }
}
