/*
 * Listens for a completed purchase from BuyPriteRixTimeManager and reports it to the card page by
 * calling buySuccess on the activity's proxy. The args it receives are not read.
 */
package app.card.create.listener;

import ai.cyvato.si_script.manager.BuyPriteRixTimeManager;
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;

public class PriteRixBuyCallback implements BuyPriteRixTimeManager.OnResultListener {

    public final CardCreateActivity cardCallback;

    public PriteRixBuyCallback(CardCreateActivity cardCallback) {
        this.cardCallback = cardCallback;
    }

    @Override
    public void onResult(Object[] args) {
        CardCreateActivity s = cardCallback;
        s.cardProxy.buySuccess();
    }

}
