/*
 * Runnable that hides the DiamondConsumeFragment refresh spinner; DiamondOrderCallback posts it
 * from its finally block, so it runs at the end of every onSuccess.
 */
package app.exchange;

public final class DiamondEndRefreshOnErrorTask implements Runnable {

    public final DiamondOrderCallback owner;

    public DiamondEndRefreshOnErrorTask(DiamondOrderCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        DiamondConsumeFragment fragment = owner.fragment;
        fragment.refreshLayout.setRefreshing(false);
    }
}
