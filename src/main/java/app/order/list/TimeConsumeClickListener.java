/*
 * Opens the time-consumption detail screen for a tapped record. It reads the adapter's listener
 * when the click happens and casts it to TimeAdapterListener to reach the hosting fragment.
 */
package app.order.list;

import ai.cyvato.si_script.bean.order.TimeConsumeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.order.OrderTimeConsumeDetailActivity;

import android.content.Intent;
import android.view.View;

import app.carousel.BaseFragment;
import app.exchange.TimeAdapterListener;
import app.login.util.TouchUtil;

public final class TimeConsumeClickListener implements View.OnClickListener {
    public final TimeConsumeAdapter adapter;
    /**
     * The record that was bound to this row when the listener was created.
     */
    public final TimeConsumeBean timeConsume;

    public TimeConsumeClickListener(TimeConsumeAdapter orderTimeConsumeAdapter, TimeConsumeBean timeConsumeBean) {
        this.adapter = orderTimeConsumeAdapter;
        this.timeConsume = timeConsumeBean;
    }

    @Override
    public final void onClick(View view) {
        TimeConsumeAdapter orderTimeConsumeAdapter = this.adapter;
        TimeConsumeBean timeConsumeBean = this.timeConsume;
        // Debounced click: open the detail page of the clicked record
        if (TouchUtil.isFastClickWithin(200)) {
            TimeConsumeAdapter.TimeConsumeLoadMoreListener listener = orderTimeConsumeAdapter.listener;
            if (listener != null) {
                // Throws ClassCastException if the adapter's listener is some other
                // implementation.
                TimeAdapterListener adapterListener = (TimeAdapterListener) listener;
                if (timeConsumeBean != null) {
                    BaseFragment fragment = adapterListener.fragment;
                    BaseActivity activity = fragment.activity;
                    Intent intent = new Intent(activity, OrderTimeConsumeDetailActivity.class);
                    // This key differs from the order screens' key, so a receiver has to read
                    // INTENT_TIME_CONSUME_BEAN.
                    intent.putExtra("INTENT_TIME_CONSUME_BEAN", timeConsumeBean);
                    // The fragment starts the Intent, while its activity serves only as the
                    // Intent's context.
                    adapterListener.fragment.startActivity(intent);
                }
            }
        }
    }
}
