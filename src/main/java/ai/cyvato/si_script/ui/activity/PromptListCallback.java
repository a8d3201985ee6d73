/*
 * Handles the reply to one page request made by ScriptActivity. On success each record becomes a
 * PromptData.PromptItem appended to the activity's scripts list, and a list refresh is posted. An
 * empty page marks loading complete. A nonzero code or a failed call posts error runnables, with
 * view work handed to runOnUiThread.
 */
package ai.cyvato.si_script.ui.activity;

import app.common.core.net.PromptData;
import app.common.core.ui.activity.HideLoadingRunnable;
import app.common.core.ui.activity.OnFailureRunnable;
import app.common.core.ui.activity.RefreshListRunnable;
import app.common.core.ui.activity.ShowErrorRunnable;
import app.common.core.ui.activity.ShowNetworkErrorRunnable;

import android.util.Log;

import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

public class PromptListCallback extends BaseActivity.ApiCallback {

    public final ScriptActivity activity;

    public PromptListCallback(ScriptActivity activity) {
        // This is a qualified superclass call: ApiCallback is an inner class of BaseActivity, so
        // the given activity becomes its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String info) {
        // Both runnables go to the UI queue in this order, so the failure handling runs before the
        // network error is shown.
        activity.runOnUiThread(new OnFailureRunnable(this));
        activity.runOnUiThread(new ShowNetworkErrorRunnable(this));
    }

    @Override
    public void onResult(JSONObject json) {
        Log.i(activity.tag, "onResult" + json);
        int code = JsonUtil.toInteger(json.get("code"));
        if (code == 0) {//成功
            JSONArray records = json.getJSONObject("data").getJSONArray("records");
            // An empty page marks the end of the list. It returns early, so
            // RefreshListRunnable is not posted for it.
            if (records.size() == 0) {
                activity.loadingComplete = true;
                activity.runOnUiThread(new HideLoadingRunnable(this));
                return;
            } else {
                Iterator<Object> iterator = records.iterator();
                // Records are appended after those of earlier pages and are not replaced. Each
                // element must be a JSON object or the cast throws.
                while (iterator.hasNext()) {
                    JSONObject next = (JSONObject) iterator.next();
                    PromptData.PromptItem item = new PromptData.PromptItem();
                    item.id = JsonUtil.toLong(next.get("id"));
                    item.title = next.getString("title");
                    item.content = next.getString("content");
                    item.updateTime = JsonUtil.toLong(next.get("updateTime"));
                    item.createTime = JsonUtil.toLong(next.get("createTime"));
                    activity.scripts.add(item);
                }
                activity.runOnUiThread(new RefreshListRunnable(this));
            }
        } else {//失败
            activity.runOnUiThread(new ShowErrorRunnable(this, json));
        }
        // This is reached after a filled page or an error code, so the loading indicator is hidden
        // in both cases.
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }
}
