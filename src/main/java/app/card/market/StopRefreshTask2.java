/*
 * Stops the refresh spinner on the MyModelFragment reached through a
 * MyModelFragment.TemplateCallback.
 */
package app.card.market;

public final class StopRefreshTask2 implements Runnable {
    public final MyModelFragment.TemplateCallback callback;

    public StopRefreshTask2(MyModelFragment.TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        callback.this$0.refreshLayout.setRefreshing(false);
    }
}
