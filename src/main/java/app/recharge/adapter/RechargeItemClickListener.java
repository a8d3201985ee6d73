/*
 * Handles a tap on a recharge package. It marks that package's id as selected in the adapter and
 * reports the bean and the adapter's extras to the adapter's listener.
 */
package app.recharge.adapter;

import ai.cyvato.si_script.bean.account.RechargeBean;

import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

public final class RechargeItemClickListener implements View.OnClickListener {
    public final RechargeAdapter adapter;

    public final RechargeBean bean;

    @Override
    public final void onClick(View view) {
        RechargeAdapter adapter = this.adapter;
        RechargeBean bean = this.bean;
        Objects.requireNonNull(adapter);
        // Proceeds only when TouchUtil.isFastClickWithin(200) returns true.
        if (TouchUtil.isFastClickWithin(200)) {
            RechargeAdapter.OnRechargeSelectedListener listener = adapter.listener;
            if (listener != null) {
                // The selection is recorded only when a listener exists, and the adapter is not
                // notified here, so the highlight changes on the next bind.
                adapter.selectedId = bean.id;
                listener.onRechargeSelected(bean, adapter.extras);
            }
        }
    }

    public RechargeItemClickListener(RechargeAdapter adapter, RechargeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
