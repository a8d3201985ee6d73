package app.home.ui;

import android.view.View;

/*
 * Ends the refresh of the mine tab and shows the member level of the
 * loaded account; without an account the level view is hidden.
 */
public final class VipBadgeRunnable implements Runnable {

    public final AccountCallback owner;

    public VipBadgeRunnable(AccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MineTabFragment host = owner.host;
        host.refreshLayout.setRefreshing(false);
        if (host.accountBean != null) {
            host.vipLevelView.setText(host.accountBean.levelMsg);
            host.vipLevelView.setVisibility(View.VISIBLE);
        } else {
            host.vipLevelView.setVisibility(View.GONE);
        }
    }
}
