/*
 * Handles the server reply for one page of OrderActivity's charge list. Under
 * OrderActivity.orderLock it clears the list for page 0, appends the parsed page unless that page
 * is already present, and updates hasMore. The adapter update, any error message and the stop of
 * the refresh spinner are all posted to the views rather than run directly.
 */
package ai.cyvato.si_script.ui.activity;

import app.lib.client.ui.activity.OrderStopRefreshRunnable;
import app.lib.client.ui.activity.OrderErrorRunnable;
import app.lib.client.ui.activity.OrderSuccessRunnable;

import ai.cyvato.si_script.bean.OrderBean;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import ai.cyvato.si_script.ui.activity.BaseActivity.ResponseCallback;

import java.util.List;

public class ChargeListCallback extends ResponseCallback {

    public final OrderActivity orderActivity;

    public ChargeListCallback(OrderActivity orderActivity) {
        // ResponseCallback is an inner class of BaseActivity, so the outer instance must be given
        // explicitly before the field is set.
        orderActivity.super();
        this.orderActivity = orderActivity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0 && jsonObject.getString("data") != null) {
                synchronized (OrderActivity.orderLock) {
                    if (orderActivity.pageIndex == 0) {
                        orderActivity.orders.clear();
                    }

                    int currentSize = orderActivity.orders.size();
                    // This is the size the list should reach once this page is in: pageIndex 1
                    // gives 20, so a list already holding 20 orders is shown again without adding
                    // duplicates.
                    int pageSize = (orderActivity.pageIndex + 1) * 10;
                    if (currentSize >= pageSize) {
                        // this page is already loaded, only show the current list
                        OrderActivity.refreshOrderList(orderActivity);
                        // The return still runs the finally block, so the spinner also stops on
                        // this path.
                        return;
                    } else {
                        List<OrderBean> newOrders = JSON.parseArray(jsonObject.getString("data"), OrderBean.class);
                        if (newOrders != null) {
                            orderActivity.orders.addAll(newOrders);
                            // A full page of 10 means another page may exist, while a page of 7
                            // sets hasMore to false.
                            orderActivity.hasMore = newOrders.size() >= 10;
                        }
                    }
                }
                orderActivity.recyclerView.post(new OrderSuccessRunnable(this));
            } else {
                orderActivity.recyclerView.post(new OrderErrorRunnable(this, msg));
            }
        } catch (Exception e) {
            // Cast and parse failures, such as a missing "code", end up here and show the
            // exception message.
            e.printStackTrace();
            orderActivity.recyclerView.post(new OrderErrorRunnable(this, e.getMessage()));
        } finally {
            orderActivity.refreshLayout.post(new OrderStopRefreshRunnable(this));
        }
    }
}
