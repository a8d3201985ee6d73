/*
 * Rebinds MyModelFragment's adapter to its current models without changing them, then shows
 * emptyView, hides errorView and listView, and calls markStatus(true) whatever models holds.
 */
package app.card.market;

public final class ShowModelListTask implements Runnable {
    public final MyModelFragment.TemplateCallback callback;

    public ShowModelListTask(MyModelFragment.TemplateCallback templateCallback) {
        this.callback = templateCallback;
    }

    @Override
    public final void run() {
        MyModelFragment fragment = callback.this$0;
        fragment.adapter.setData(fragment.models);
        fragment.adapter.notifyDataSetChanged();
        fragment.errorView.setVisibility(8);
        fragment.emptyView.setVisibility(0);
        fragment.listView.setVisibility(8);
        fragment.markStatus(true);
    }
}
