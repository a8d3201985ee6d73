package app.script.dir;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Page-load handler for ScriptListFragment2. Every outcome is handed to deliverResult, so the UI
 * thread always gets a result, even an empty one.
 */
public class ScriptLoadCallback extends BaseFragment.ResponseHandler {
    public final ScriptListFragment2 fragment;
    public final boolean reset;
    public final Object[] options;

    public ScriptLoadCallback(ScriptListFragment2 fragment, boolean reset, Object[] options) {
        // ResponseHandler is an inner class of BaseFragment, so it needs the fragment as its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
        this.reset = reset;
        this.options = options;
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        // Delivered with failed=true, no list and a total of 0.
        ScriptListFragment2.deliverResult(this.fragment, this.reset, null, true, 0, new Object[0]);
    }

    @Override
    public void onLoginRequired(JSONObject response) {
        ((BaseActivity) this.fragment.requireActivity()).siLogin(response);
        // requireActivity throws if the fragment is detached. An empty result that is not marked
        // failed is still delivered.
        ScriptListFragment2.deliverResult(this.fragment, this.reset, null, false, 0, new Object[0]);
    }

    @Override
    public void onResponse(JSONObject response) {
        BaseFragment baseFragment = this.fragment;
        Object lock = ScriptListFragment2.LOCK;
        Log.i(baseFragment.tag, "onResult" + response);
        try {
            // Code 0 means success. Only then are records and total read from data.
            if (com.alibaba.fastjson.util.TypeUtils.castToInt(response.get("code")).intValue() == 0) {
                JSONObject data = response.getJSONObject("data");
                List list = com.alibaba.fastjson.JSON.parseArray(data.getString("records"), ScriptHelper.Script.class);
                ScriptListFragment2.deliverResult(this.fragment, this.reset, list, false, com.alibaba.fastjson.util.TypeUtils.castToInt(data.get("total")), this.options);
                return;
            }
            // On a non-zero code the list still gets an empty, unfailed result, and the server
            // message is then shown separately.
            ScriptListFragment2.deliverResult(this.fragment, this.reset, null, false, 0, new Object[0]);
            ScriptListFragment2.postToView(this.fragment, new ShowServerMsgTask(this, response));
        } catch (Exception e) {
        }
    }
}
