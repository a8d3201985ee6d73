/*
 * Handles the JSON reply for the sound list. Depending on the "code" field it queues a task that
 * adds items, shows the empty layout, or shows the reply message, and on every path it also queues
 * a task that stops the refresh indicator.
 */
package app.aldator.async;

import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import android.util.Log;

import app.carousel.BaseFragment;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

import java.util.List;

public class AldaTorCallback extends BaseFragment.ResponseHandler {
    public final SelectAldaTorFragment fragment;

    public AldaTorCallback(SelectAldaTorFragment fragment) {
        // ResponseHandler is an inner class of BaseFragment, so the fragment is passed as its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            BaseFragment baseFragment = fragment;
            int initialValue = SelectAldaTorFragment.initialValue;
            Log.i(baseFragment.tag, "onResult: " + result);
            int code = JsonUtil.toInt(result.get("code"));
            String msg = result.getString("msg");
            // A 200 reply whose "object" is null falls through to the toast branch and shows
            // "msg".
            if (code == 200 && result.getString("object") != null) {
                List<AldaTorBean> dataList = AldaTorBean.filterRecently(JsonParser.parseList(result.getString("object"),
                        AldaTorBean.class));
                SelectAldaTorFragment.runOnEmptyView(fragment, new AddSoundsTask(this, dataList));
            } else if (code == 502) {
                // Items are cleared before ShowLoadingTask hides the list, so the empty layout
                // matches an empty item list.
                fragment.items.clear();
                SelectAldaTorFragment.runOnEmptyView(fragment, new ShowLoadingTask(this));
            } else {
                SelectAldaTorFragment.runOnEmptyView(fragment, () -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Queued in the finally block, so it runs after each branch and also after an
            // exception that was caught and printed.
            SelectAldaTorFragment.runOnEmptyView(fragment, new StopRefreshTask(this));
        }
    }

    @Override
    public void onFailure(String s) {
        super.onFailure(s);
        // After the base failure handling, stops the indicator and chooses between empty layout
        // and list from the items already held.
        SelectAldaTorFragment.runOnEmptyView(fragment, new EmptyStateRefreshTask(this));
    }
}
