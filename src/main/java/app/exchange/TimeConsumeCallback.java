/*
 * Handles one page of time consumption records. A successful payload is merged into the fragment's
 * records, while an unsuccessful one shows its message as a toast. Every onSuccess ends by posting
 * TimeEndRefreshAndReloadTask, which stops the spinner and redraws the list. onFailure only stops
 * the spinner, and only while the fragment is attached.
 */
package app.exchange;

import ai.cyvato.si_script.bean.order.TimeConsumeBean;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;

import java.util.List;

/**
 * Handles the response of the time consumption record list.
 */
public class TimeConsumeCallback extends BaseFragment.ResponseHandler {
    public final TimeConsumeFragment fragment;

    public TimeConsumeCallback(TimeConsumeFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            boolean success = result.getBooleanValue("success");
            String msg = result.getString("message");
            String objects = result.getString("object");

            if (success && objects != null) {
                synchronized (this) {
                    // Page 0 begins a new listing, so earlier records are dropped first.
                    if (fragment.pageIndex == 0) {
                        fragment.records.clear();
                    }
                    // If the list already holds pageIndex + 1 pages of ten, the response is
                    // skipped and the list is only redrawn. For example, pageIndex 2 with 30
                    // records skips, while 20 records lets it append.
                    if (fragment.records.size() >= (fragment.pageIndex + 1) * 10) {
                        fragment.recyclerView.post(new ListRefreshTask(fragment));
                        return;
                    }
                    List<TimeConsumeBean> records = JsonParser.parseArray(objects, TimeConsumeBean.class);
                    if (records != null) {
                        fragment.records.addAll(records);
                        // Fewer than ten records marks the last page and leaves loading false.
                        fragment.loading = records.size() >= 10;
                    }
                }
            } else {
                fragment.recyclerView.post(new ToastRefreshTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This also runs after the early return and after caught exceptions, so in each case
            // the spinner stops and the list is redrawn from records.
            fragment.refreshLayout.post(new TimeEndRefreshAndReloadTask(this));
        }
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        TimeEndRefreshTask task = new TimeEndRefreshTask(this);
        // requireActivity throws if the fragment is detached, which is why isAdded is checked
        // first.
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(task);
        }
    }
}
