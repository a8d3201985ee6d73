/*
 * Deferred hand-off of one result page: run passes the stored list and page number to
 * ModelMarketFragment.applyPageData for the fragment held in the PrivateThemeCallback's owner
 * field.
 */
package app.card.market;

import java.util.List;

public final class ApplyModelListTask implements Runnable {
    public final PrivateThemeCallback callback;
    public final List list;
    public final int page;

    public ApplyModelListTask(PrivateThemeCallback privateThemeCallback, List list, int page) {
        this.callback = privateThemeCallback;
        this.list = list;
        this.page = page;
    }

    @Override
    public final void run() {
        ModelMarketFragment.applyPageData(callback.owner, list, page);
    }
}
