package ai.cyvato.si_script.ui.fragment.aldator;

import ai.cyvato.si_script.bean.aldator.AldaTorBean;

import android.util.Log;

import app.carousel.BaseFragment;
import app.aldator.async.LoadSoundsTask;
import app.aldator.async.RefreshSoundsTask;
import app.aldator.async.StopLoaderRefreshTask;
import app.aldator.async.UpdateEmptyStateTask;
import app.media.MediaUtil;
import app.json.JsonParser;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Handles the work-order list response. index is passed through unchanged to the list tasks.
 */
public class SelectAldaTorFragment$ListCallback extends BaseFragment.ResponseHandler {
    public final SelectAldaTorFragment fragment;
    public final int index;

    public SelectAldaTorFragment$ListCallback(SelectAldaTorFragment fragment, int idx) {
        // ResponseHandler is an inner class of BaseFragment, so it needs the fragment as its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
        this.index = idx;
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        SelectAldaTorFragment.runOnEmptyView(this.fragment, new UpdateEmptyStateTask(this));
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.i(this.fragment.tag, "onResult: " + result);
            int code = JsonUtil.toInt(result.get((Object) "code"));
            String msg = result.getString("msg");
            if (code == 0 && result.getString("data") != null) {
                JSONObject data = result.getJSONObject("data");
                if (data == null) {
                    return;
                }
                String json = data.getString("list");
                List<AldaTorBean> items = AldaTorBean.filter(JsonParser.parseArray(json, AldaTorBean.class));
                // The first page's items go to a single-thread worker, created once and then
                // reused; later pages are posted straight to the UI thread.
                if (this.fragment.loadedPages == 0) {
                    if (this.fragment.worker == null) {
                        this.fragment.worker = Executors.newSingleThreadExecutor();
                    }
                    this.fragment.worker.execute(new LoadSoundsTask(this, items, this.index));
                    return;
                }
                SelectAldaTorFragment.runOnEmptyView(this.fragment, new RefreshSoundsTask(this, items, this.index));
                return;
            }
            // Any other code, or missing data, shows the server msg as a toast on the UI thread.
            SelectAldaTorFragment.runOnEmptyView(this.fragment, () -> {
                MediaUtil.showToast(msg);
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on every path, including the early returns and exceptions, so the refresh
            // spinner always stops.
            SelectAldaTorFragment.runOnEmptyView(this.fragment, new StopLoaderRefreshTask(this));
        }
    }
}
