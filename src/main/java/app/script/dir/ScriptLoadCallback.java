/*
 * Receives one page of a directory's scripts for ScriptDirFragment and always reports back through
 * postScriptList, using the clear flag chosen when the request was made. A failure passes a null
 * list with the network-error flag set. An auth error first starts the login flow, and a non-zero
 * code also posts the reply's message.
 */
package app.script.dir;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;
import android.view.ViewGroup;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

import java.util.List;

public class ScriptLoadCallback
extends BaseFragment.ResponseHandler {

    public final ScriptDirFragment fragment;
    public final boolean clear;

    public ScriptLoadCallback(ScriptDirFragment fragment, boolean clear) {
        fragment.super();
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);

        // The network-error flag is set only on this path; the auth-error and bad-code paths pass
        // false.
        ScriptDirFragment.postScriptList(fragment, clear, null, true);
    }

    @Override
    public void onAuthError(JSONObject jsonObject) {

        ((BaseActivity) fragment.requireActivity()).siLogin(jsonObject);

        ScriptDirFragment.postScriptList(fragment, clear, null, false);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.i(fragment.tag, "onResult" + jsonObject);
        int code = JsonUtil.toInteger(jsonObject.get("code"));
        if (0 == code) {
            JSONObject respData = jsonObject.getJSONObject("data");
            // Records are parsed from the data object's records string into Script objects.
            List list = JsonParser.parseList(respData.getString("records"), ScriptHelper.Script.class);

            ScriptDirFragment.postScriptList(fragment, clear, list, false);
        } else {

            // A null list still goes through postScriptList, so the list task is posted for a
            // failed page too.
            ScriptDirFragment.postScriptList(fragment, clear, null, false);

            ViewGroup refreshLayout = fragment.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.post(new ShowMsgFromFragmentTask(this, jsonObject));
            }
        }
    }
}
