/*
 * Same as CardEmptyStateTaskB, but reached through a MyModelFragment.PrivateThemeCallback: it
 * stops the spinner, shows errorView or listView depending on whether models is empty, and reports
 * that to markStatus.
 */
package app.card.market;

public final class CardEmptyStateTaskC implements Runnable {
    public final MyModelFragment.PrivateThemeCallback callback;

    public CardEmptyStateTaskC(MyModelFragment.PrivateThemeCallback privateThemeCallback) {
        this.callback = privateThemeCallback;
    }

    @Override
    public final void run() {
        MyModelFragment fragment = callback.this$0;
        fragment.refreshLayout.setRefreshing(false);
        // Any models left from an earlier load keep the list visible instead of the error view.
        if (fragment.models.size() == 0) {
            fragment.errorView.setVisibility(0);
            fragment.emptyView.setVisibility(8);
            fragment.listView.setVisibility(8);
        } else {
            fragment.errorView.setVisibility(8);
            fragment.emptyView.setVisibility(8);
            fragment.listView.setVisibility(0);
        }
        fragment.markStatus(fragment.models.size() == 0);
    }
}
