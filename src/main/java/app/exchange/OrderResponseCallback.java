/*
 * Handles the order list response. Success needs the code string "200" and an "object" field. On
 * page 0 the existing orders are cleared first. When the list already holds (page + 1) * 10 orders
 * or more, the reply is not parsed and only a list update is posted. Otherwise the parsed orders
 * are appended and hasMore is set from the page size. Errors and other codes post
 * LogErrorAndReloadTask with a message, and the finally block always posts the spinner stop.
 */
package app.exchange;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.order.OrderBean;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.carousel.BaseFragment;
import app.json.JsonParser;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class OrderResponseCallback extends BaseFragment.ResponseHandler {
    public final OrderListFragment owner;

    public OrderResponseCallback(OrderListFragment owner) {
        owner.super();
        this.owner = owner;
    }


    @Override
    public void onSuccess(JSONObject obj) {
        try {
            String tag = owner.tag;

            Log.i(tag, "order onResult: " + obj);
            // The code is compared as a string, so a numeric 200 still matches after getString.
            String code = obj.getString("code");
            String mesg = obj.getString("message");
            if ("200".equals(code) && obj.getString("object") != null) {
                // 刷新
                synchronized (this) {
                    if (owner.page == OrderListFragment.initialPage) {
                        owner.orders.clear();
                    }
                    // Example: on page 1, with 20 orders already held, 20 >= (1 + 1) * 10, so the
                    // reply is not parsed; on page 0 the clear just before means this check never
                    // fires.
                    if (owner.orders.size() >= (owner.page + 1) * 10) {
                        owner.recyclerView.post(new ConsumeListUpdateTask(owner));
                        return;
                    }

                    List<OrderBean> items = JsonParser.parseList(obj.getString("object"), OrderBean.class);
                    if (items != null) {
                        owner.orders.addAll(items);
                        // true if we got a full page worth of orders
                        owner.hasMore = items.size() >= 10;
                    }
                }
                owner.recyclerView.post(new ReloadListTask(this));

            } else {
                owner.recyclerView.post(new LogErrorAndReloadTask(this, mesg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions show the generic network failure string instead of the server message.
            owner.recyclerView.post(new LogErrorAndReloadTask(this, owner.activity.getString(R.string.si_base_net_fail)));
        } finally {
            owner.refreshLayout.post(new StopRefreshIndicatorTask(this));
        }
    }

    @Override
    public void onFailure(String errMsg) {
        super.onFailure(errMsg);
        Fragment fragment = owner;
        StopRefreshTask task = new StopRefreshTask(this);
        // The stop task is posted only when the fragment is still attached, because
        // requireActivity would throw otherwise.
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(task);
        }
    }
}
