package app.card.create.listener;

import ai.cyvato.si_script.bean.card.CardInfoBean;
import ai.cyvato.si_script.bean.order.OrderTypeEnum;
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager;
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Looper;

public final class BuyPriteRixRunnable implements Runnable {

    public final CardInfoBean cardInfo;

    public final CardCreateActivity cardCallback;

    public BuyPriteRixRunnable(CardCreateActivity cardCallback, CardInfoBean cardInfo) {
        this.cardCallback = cardCallback;
        this.cardInfo = cardInfo;
    }

    @Override
    public final void run() {
        // A new purchase manager is built on every run, using the main looper.
        BaseActivity ac = cardCallback.activity;
        Looper looper = Looper.getMainLooper();
        BuyPriteRixTimeManager t =
                new BuyPriteRixTimeManager(ac,
                        looper, new PriteRixBuyCallback(cardCallback));
        // The card info is set as the only arg before the dialog opens. PriteRixBuyCallback
        // reports the purchase result through the same card callback.
        t.args = new Object[]{cardInfo};
        t.showBuyDialog(OrderTypeEnum.getType(OrderTypeEnum.DIGITAL_CARD));
    }

}
