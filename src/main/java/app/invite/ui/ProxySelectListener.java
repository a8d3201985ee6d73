/*
 * Handles a tap on a proxy row. It records the chosen proxy's type on the hosting
 * ProxySelectActivity and moves the adapter's highlight to the tapped position.
 */
package app.invite.ui;

import ai.cyvato.si_script.bean.invite.InviteProxyEnum;
import ai.cyvato.si_script.ui.activity.invite.ProxySelectActivity;

import android.view.View;

import app.invite.proxy.listener.ProxySelectHolder;
import app.login.util.TouchUtil;

public final class ProxySelectListener implements View.OnClickListener {
    public final ProxyAdapter adapter;
    public final int position;
    public final InviteProxyEnum proxy;

    public ProxySelectListener(ProxyAdapter proxyAdapter, int position, InviteProxyEnum inviteProxyEnum) {
        this.adapter = proxyAdapter;
        this.position = position;
        this.proxy = inviteProxyEnum;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Work is done only when TouchUtil.isFastClick returns true; otherwise the tap is dropped.
        if (TouchUtil.isFastClick()) {
            ProxyAdapter.ProxyAdapterListener proxyAdapterListener = this.adapter.listener;
            if (proxyAdapterListener != null) {
                // The adapter's listener has to be a ProxySelectHolder, and its activity is the
                // one whose state changes.
                ProxySelectActivity activity = ((ProxySelectHolder) proxyAdapterListener).activity;
                activity.proxyIndex = this.proxy.type;
                // The highlight moves on the activity's adapter. notifyDataSetChanged rebinds
                // every row, so the old tick clears and the new one shows.
                ProxyAdapter proxyAdapter = activity.adapter;
                proxyAdapter.selectedIndex = this.position;
                proxyAdapter.notifyDataSetChanged();
            }
        }
    }
}
