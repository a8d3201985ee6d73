/*
 * Opens the diamond-consume detail screen for the order of a tapped row, going through the
 * adapter's listener to reach the hosting fragment.
 */
package app.order.list;

import ai.cyvato.si_script.bean.order.OrderBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.order.OrderDiamondConsumeDetailActivity;

import android.content.Intent;
import android.view.View;

import app.carousel.BaseFragment;
import app.exchange.DiamondAdapterListener;
import app.login.util.TouchUtil;

public final class DiamondConsumeClickListener implements View.OnClickListener {
    /**
     * Read when the row is clicked rather than when the listener is built, so a listener set later
     * on the adapter still takes effect.
     */
    public final DiamondConsumeAdapter adapter;
    public final OrderBean order;

    public DiamondConsumeClickListener(DiamondConsumeAdapter orderDiamondConsumeAdapter, OrderBean diamondConsume) {
        this.adapter = orderDiamondConsumeAdapter;
        this.order = diamondConsume;
    }

    @Override
    public final void onClick(View view) {
        DiamondConsumeAdapter orderDiamondConsumeAdapter = this.adapter;
        OrderBean diamondConsume = this.order;
        // Debounced click: open the detail page of the clicked order
        if (TouchUtil.isFastClickWithin(200)) {
            DiamondConsumeAdapter.DiamondConsumeLoadMoreListener listener = orderDiamondConsumeAdapter.listener;
            if (listener != null) {
                // Throws ClassCastException if the adapter's listener is not a
                // DiamondAdapterListener.
                DiamondAdapterListener adapterListener = (DiamondAdapterListener) listener;
                if (diamondConsume != null) {
                    BaseFragment fragment = adapterListener.fragment;
                    BaseActivity activity = fragment.activity;
                    Intent intent = new Intent(activity, OrderDiamondConsumeDetailActivity.class);
                    // A receiving activity has to read the bean back under this same key.
                    intent.putExtra("INTENT_ORDER_BEAN", diamondConsume);
                    // The Intent is built with the fragment's activity as its context, but the
                    // fragment itself starts it.
                    adapterListener.fragment.startActivity(intent);
                }
            }
        }
    }
}
