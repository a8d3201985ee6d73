/*
 * Same deferred hand-off as ApplyCardListTask, but reached through a
 * MyModelFragment.PrivateThemeCallback: run passes the stored list and page to
 * MyModelFragment.applyList for callback.this$0.
 */
package app.card.market;

import java.util.List;

public final class ApplyCardListTaskB implements Runnable {
    public final MyModelFragment.PrivateThemeCallback callback;
    public final List list;
    public final int page;

    public ApplyCardListTaskB(MyModelFragment.PrivateThemeCallback privateThemeCallback, List list, int i) {
        this.callback = privateThemeCallback;
        this.list = list;
        this.page = i;
    }

    @Override
    public final void run() {
        MyModelFragment.applyList(callback.this$0, list, page);
    }
}
