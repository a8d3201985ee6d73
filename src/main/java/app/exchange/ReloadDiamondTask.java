/*
 * Runnable that calls refreshOrderList for the callback's DiamondConsumeFragment, which posts the
 * adapter update to the UI thread.
 */
package app.exchange;

public final class ReloadDiamondTask implements Runnable {

    public final DiamondOrderCallback owner;

    public ReloadDiamondTask(DiamondOrderCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        DiamondConsumeFragment fragment = owner.fragment;
        DiamondConsumeFragment.refreshOrderList(fragment);
    }
}
