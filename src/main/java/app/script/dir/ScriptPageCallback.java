/*
 * Receives one page of the script list and merges it into ScriptListFragment's shared scripts list
 * while holding ScriptListFragment.LOCK. Page 0 replaces the list and later pages append; the
 * loading flag stays true only when a full page of 10 arrived. UI work is posted to the recycler
 * and refresh views so it runs on the UI thread.
 */
package app.script.dir;

import ai.cyvato.si_script.manager.ScriptHelper;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.json.JsonParser;
import app.json.util.JsonUtil;

/**
 * Handles paginated script list responses.
 */
public class ScriptPageCallback extends BaseFragment.ResponseHandler {
    public final ScriptListFragment state;

    public ScriptPageCallback(ScriptListFragment scriptListFragment) {
        scriptListFragment.super();
        this.state = scriptListFragment;
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        synchronized (ScriptListFragment.LOCK) {
            // A failed first page empties the list so old rows are not shown; a failed later page
            // keeps the rows already loaded.
            if (state.page == 0) {
                state.scripts.clear();
            }
        }
        state.recyclerView.post(new StopRefreshAndReloadTask(this));
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            int code = JsonUtil.toInt(res.get("code"));
            String msg = res.getString("msg");
            JSONObject data = res.getJSONObject("data");
            // A page counts only when code is 0 and data has a records string; anything else shows
            // msg as a toast and reloads.
            if (code == 0 && data != null && data.getString("records") != null) {
                synchronized (ScriptListFragment.LOCK) {
                    if (state.page == 0) {
                        state.scripts.clear();
                    }
                    // Guards against appending the same page twice: if the list already holds
                    // (page + 1) * 10 rows, e.g. 20 for page 1, the view is only updated.
                    if (state.scripts.size() >= (state.page + 1) * 10) {
                        ScriptListFragment.postUpdate(state);
                        return;
                    }
                    List<ScriptHelper.Script> scripts =
                            JsonParser.parseArray(data.getString("records"),
                            ScriptHelper.Script.class);
                    if (scripts != null) {
                        state.scripts.addAll(scripts);
                        state.loading = scripts.size() >= 10;
                    }
                }
                state.recyclerView.post(new PostUpdateTask(this));
            } else {
                state.recyclerView.post(new ShowMsgAndReloadTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block posts the spinner stop on every path, including the early return
            // and a parsing exception.
            state.refreshLayout.post(new StopRefreshTask(this));
        }
    }
}
