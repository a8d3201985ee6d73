/*
 * Handles one page of diamond orders. On success it merges the parsed page into the fragment's
 * orders and schedules a redraw. On an unsuccessful payload it shows the message and redraws.
 * Every onSuccess ends by stopping the spinner, while onFailure only stops the spinner, and only
 * while the fragment is attached.
 */
package app.exchange;

import ai.cyvato.si_script.bean.order.OrderBean;

import app.carousel.BaseFragment;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;

import java.util.List;

/**
 * Handles the response of the diamond consumption order list.
 */
public class DiamondOrderCallback extends BaseFragment.ResponseHandler {
    public final DiamondConsumeFragment fragment;

    public DiamondOrderCallback(DiamondConsumeFragment fragment) {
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
                    // Page 0 starts a new listing, so earlier orders are dropped before the first
                    // page is added.
                    if (fragment.pageIndex == 0) fragment.orders.clear();
                    // If the list already holds pageIndex + 1 full pages, the response is not
                    // added and the list is only redrawn. For example, pageIndex 1 with 20 orders
                    // skips the response, while 10 orders lets it append. On page 0 the list was
                    // just cleared, so this check never skips there.
                    if (fragment.orders.size() >= (fragment.pageIndex + 1) * 10) {
                        fragment.recyclerView.post(new DiamondListUpdateTask(fragment));
                        return;
                    }
                    List<OrderBean> orders = JsonParser.parseArray(objects, OrderBean.class);
                    if (orders != null) {
                        fragment.orders.addAll(orders);
                        // A page shorter than ten marks the end and leaves loading false.
                        fragment.loading = orders.size() >= 10;
                    }
                }
                // ReloadDiamondTask goes through refreshOrderList, which posts the adapter update
                // again.
                fragment.recyclerView.post(new ReloadDiamondTask(this));

            } else {
                fragment.recyclerView.post(new ReportErrorAndReloadTask(this, msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after the early return and after caught exceptions, so
            // the spinner is hidden in each case.
            fragment.refreshLayout.post(new DiamondEndRefreshOnErrorTask(this));
        }
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        DiamondEndRefreshTask task = new DiamondEndRefreshTask(this);
        // requireActivity throws when the fragment is not attached, which is why isAdded is
        // checked first.
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(task);
        }
    }
}
