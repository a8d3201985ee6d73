/*
 * Carries one page of market records and the request position from MarketCallback to the UI
 * thread, where run hands them to applyPageData.
 */
package app.card.market;

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;

import java.util.List;

public final class UpdateListTask implements Runnable {
    public final MarketCallback owner;

    public UpdateListTask(MarketCallback owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    /**
     * A raw list, read as PriteRixStoreBean elements through an unchecked assignment in run.
     */
    public final List items;
    public final int position;

    @Override
    public final void run() {
        MarketCallback callback = this.owner;

        List<PriteRixStoreBean> localItems = this.items;
        int index = this.position;


        ModelMarketFragment.applyPageData(callback.owner, localItems, index);
    }
}
