/*
 * Opens the recharge-order detail screen for a tapped row, reaching the hosting fragment through
 * the adapter's listener, which it casts to OrderSelectListener.
 */
package app.order.list;

import ai.cyvato.si_script.bean.order.OrderBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.order.OrderRechargeDetailActivity;

import android.content.Intent;
import android.view.View;

import app.carousel.BaseFragment;
import app.exchange.OrderSelectListener;
import app.login.util.TouchUtil;

public final class RechargeClickListener implements View.OnClickListener {
    /**
     * Read when the row is clicked, so the listener set on the adapter at that time is the one
     * used.
     */
    public final RechargeAdapter adapter;
    public final OrderBean order;

    public RechargeClickListener(RechargeAdapter orderRechargeAdapter, OrderBean order) {
        this.adapter = orderRechargeAdapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        RechargeAdapter orderRechargeAdapter = this.adapter;
        OrderBean order = this.order;
        // Debounced click: open the detail page of the clicked order
        if (TouchUtil.isFastClickWithin(200)) {
            RechargeAdapter.RechargeLoadMoreListener listener = orderRechargeAdapter.listener;
            if (listener != null) {
                // Throws ClassCastException for any listener that is not an OrderSelectListener.
                OrderSelectListener selectListener = (OrderSelectListener) listener;
                if (order != null) {
                    BaseFragment fragment = selectListener.owner;
                    BaseActivity activity = fragment.activity;
                    Intent intent = new Intent(activity, OrderRechargeDetailActivity.class);
                    // This bean may already have had its orderName prefix removed by the adapter;
                    // receivers have to read it under this key.
                    intent.putExtra("INTENT_ORDER_BEAN", order);
                    selectListener.owner.startActivity(intent);
                }
            }
        }
    }
}
