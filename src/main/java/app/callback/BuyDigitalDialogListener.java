/*
 * Handles the buttons of BuyDigitalManager's low-balance tip dialog. The primary action closes the
 * dialog and opens RechargeActivity, and the secondary action only closes it. The tertiary action
 * runs the balance check again for the DigitalTypeEnum passed in args[0]. fromCustom decides
 * whether an analytics event is sent and is passed to the recharge screen as an intent extra.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.account.RechargeActivity;

import android.content.Intent;

import app.push.AnalysisUtils;
import app.ui.dialog.ExchangeTipDialog;

/**
 * 账户余额不足弹窗按钮监听
 *
 */
public class BuyDigitalDialogListener implements ExchangeTipDialog.ExchangeTipListener {

    public final BuyDigitalManager manager;
    /**
     * True when the purchase started from the custom digital entry. It controls the analytics
     * event and the intent extra.
     */
    public final boolean fromCustom;

    public BuyDigitalDialogListener(BuyDigitalManager manager, boolean fromCustom) {
        this.manager = manager;
        this.fromCustom = fromCustom;
    }

    @Override
    public void onPrimaryAction(String message, Object[] args) {
        if (manager.tipDialog != null && manager.tipDialog.isShowing()) {
            manager.tipDialog.dismiss();
        }
        if (fromCustom) {
            AnalysisUtils.onEvent(manager.activity, "digital_custom_account_balance_charge");
        }
        Intent intent = new Intent(manager.activity, RechargeActivity.class);
        intent.putExtra("INTENT_KEY_RECHARGE_FROM_DIGITAL_CUSTOM", fromCustom);
        manager.activity.startActivity(intent);
    }

    @Override
    public void onSecondaryAction(String message, Object[] args) {
        if (manager.tipDialog != null && manager.tipDialog.isShowing()) {
            manager.tipDialog.dismiss();
        }
    }

    @Override
    public void onTertiaryAction(String message, Object[] args) {
        // Args without a DigitalTypeEnum at index 0, including null or empty arrays, make this
        // action do nothing.
        if (args != null && args.length > 0 && args[0] instanceof DigitalTypeEnum) {
            DigitalTypeEnum type = (DigitalTypeEnum) args[0];
            BuyDigitalManager.checkBalance(manager, type);
        }
    }
}
