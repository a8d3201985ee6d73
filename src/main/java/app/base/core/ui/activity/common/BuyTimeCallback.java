package app.base.core.ui.activity.common;

import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.ui.activity.account.RechargeActivity;
import ai.cyvato.si_script.ui.activity.common.DigitalActivity;

import android.content.Intent;

/**
 * Buy-time answers of a digital screen: a bought time goes to the screen's buySuccessCb with the
 * extras of the purchase, a recharge opens RechargeActivity through buyLauncher (whose result
 * refreshes the screen's time manager).
 */
public class BuyTimeCallback implements BuyDigitalTimeManager.OnBuyDigitalTimeListener {

    public final DigitalActivity activity;

    public BuyTimeCallback(DigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuySuccess(Object[] args) {
        activity.buySuccessCb(args);
    }

    @Override
    public void onRecharge(Object[] args) {
        activity.buyLauncher.launch(new Intent(activity, RechargeActivity.class));
    }
}
