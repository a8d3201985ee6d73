/*
 * Receives the folder list response for ScriptDirFragment2 and merges it into the fragment's
 * scripts under the shared LOCK. It then posts the UI updates back through the RecyclerView or the
 * SwipeRefreshLayout.
 */
package app.script.dir;

import ai.cyvato.si_script.manager.ScriptHelper;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ScriptDirLoadCallback extends BaseFragment.ResponseHandler {

    public final ScriptDirFragment2 fragment;

    public ScriptDirLoadCallback(ScriptDirFragment2 fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        synchronized (ScriptDirFragment2.LOCK) {
            // On the first page a failure empties the list, so stale items from an earlier load
            // are not shown.
            if (fragment.page == 0) {
                fragment.scripts.clear();
            }
        }
        fragment.recyclerView.post(new RefreshStopTask(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(response.get("code"));
            String msg = response.getString("msg");
            JSONObject data = response.getJSONObject("data");
            if (code == 0 && data != null && data.getString("records") != null) {
                synchronized (ScriptDirFragment2.LOCK) {
                    if (fragment.page == 0) {
                        fragment.scripts.clear();
                    }
                    // Skips parsing when the list already holds this page, so a repeated response
                    // is not appended twice. For example, page 1 with 20 items already loaded is
                    // skipped. The finally block still stops the spinner.
                    if (fragment.scripts.size() >= (fragment.page + 1) * 10) {
                        ScriptDirFragment2.scheduleRefresh(fragment);
                        return;
                    }
                    List<ScriptHelper.Script> scripts = com.alibaba.fastjson.JSON.parseArray(data.getString("records"), ScriptHelper.Script.class);
                    if (scripts != null) {
                        fragment.scripts.addAll(scripts);
                        // A page of fewer than 10 records marks the end of the folder, so loadMore
                        // stops requesting more.
                        fragment.hasMore = scripts.size() >= 10;
                    }
                }
                fragment.recyclerView.post(new RefreshRunnable(this));
                return;
            }
            fragment.recyclerView.post(new ToastRefreshRunnable(this, msg));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every outcome, including the early return and caught exceptions, so the
            // spinner stop is always queued.
            fragment.swipeRefresh.post(new RefreshStopRunnable(this));
        }
    }
}
