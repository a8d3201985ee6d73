/*
 * Runnable that hides the DiamondConsumeFragment refresh spinner; DiamondOrderCallback runs it on
 * the UI thread after a failed request.
 */
package app.exchange;

public final class DiamondEndRefreshTask implements Runnable {

    public final DiamondOrderCallback owner;

    public DiamondEndRefreshTask(DiamondOrderCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        DiamondConsumeFragment fragment = owner.fragment;
        fragment.refreshLayout.setRefreshing(false);
    }

}
