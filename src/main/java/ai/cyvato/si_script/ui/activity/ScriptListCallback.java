/*
 * Turns the child-script list response into a list of ScriptHelper.Script and posts it to
 * ScriptDirActivity with the isRefresh flag given at construction. The nonzero-code path, the
 * JSON-error path and the failure path each post a null list, so the activity hears back in each
 * of those cases.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.ui.activity.ErrorToastRunnable;

import ai.cyvato.si_script.model.ScriptHelper;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

/**
 * 台本 ListCallback
 */
public class ScriptListCallback extends BaseActivity.ResultCallback {

    private final ScriptDirActivity owner;
    private final boolean isRefresh;

    public ScriptListCallback(ScriptDirActivity owner, boolean isRefresh){
        owner.super();
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResult(JSONObject result) {
        Log.i(owner.tag, "onResult" + result);
        int code = TypeUtils.castToInt(result.get("code")).intValue();
        if (code == 0) {
            // A successful response must have data as an object whose records field holds the
            // array of scripts.
            JSONObject data = result.getJSONObject("data");
            List<ScriptHelper.Script> scripts = JSON.parseArray(data.getString("records"), ScriptHelper.Script.class);
            ScriptDirActivity.postScriptList(owner, isRefresh, scripts);
        } else {
            ScriptDirActivity.postScriptList(owner, isRefresh, null);
            // A nonzero code also queues ErrorToastRunnable with the whole response, after the
            // null list.
            ScriptDirActivity.postRunnable(owner, new ErrorToastRunnable(this, result));
        }
    }

    @Override
    public void onJsonError(JSONObject result) {
        // The activity's JSON error handling runs before the null list is posted.
        owner.handleJsonError(result);
        ScriptDirActivity.postScriptList(owner, isRefresh, null);
    }

    @Override
    public void onFailure(String errorMsg) {
        super.onFailure(errorMsg);
        ScriptDirActivity.postScriptList(owner, isRefresh, null);
    }
}
