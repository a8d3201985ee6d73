/*
 * Runnable that EvneDorCallback posts from its finally block, so the spinner is stopped after each
 * response.
 */
package c.a.a.b.b.evnedor;

/**
 * Runnable that stops the refresh layout.
 */
public final class StopRefreshRunnable implements Runnable {
    public final EvneDorCallback owner;

    public StopRefreshRunnable(final EvneDorCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.refreshLayout.setRefreshing(false);
    }
}
