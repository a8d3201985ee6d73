/*
 * Deferred hand-off of a fetched page: run passes the list and page number stored at construction
 * to MyModelFragment.applyList for the fragment held in the callback's this$0 field.
 */
package app.card.market;

import java.util.List;

public final class ApplyCardListTask implements Runnable {
    public final MyModelFragment.ThemeMarketCallback callback;
    public final List list;
    public final int page;

    public ApplyCardListTask(MyModelFragment.ThemeMarketCallback themeMarketCallback, List list, int i) {
        this.callback = themeMarketCallback;
        this.list = list;
        this.page = i;
    }

    @Override
    public final void run() {
        MyModelFragment.applyList(callback.this$0, list, page);
    }
}
