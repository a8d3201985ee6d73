/*
 * Posted by MarketCallback after every response; it turns off the owning fragment's
 * pull-to-refresh spinner.
 */
package app.card.market;

public final class StopRefreshTask implements Runnable {
    public final MarketCallback owner;



    public StopRefreshTask(MarketCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.refreshLayout.setRefreshing(false);
    }
}
