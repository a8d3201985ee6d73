/*
 * Stops the pull-to-refresh spinner on the fragment reached through the AccountCallback's host.
 */
package app.home.ui;

public final class AccountRefreshStopRunnable implements Runnable {
    public final AccountCallback host;

    public AccountRefreshStopRunnable(AccountCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.refreshLayout.setRefreshing(false);
    }
}
