/*
 * Runnable that shows the not-enough-balance prompt for a digital purchase. It creates the
 * manager's shared ExchangeTipDialog once, then on every run refills its title, content, button
 * texts and format argument, and shows the dialog only if it is hidden.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;

import app.push.AnalysisUtils;
import app.ui.dialog.ExchangeTipDialog;

public final class ShowBalanceDialogTask implements Runnable {

   public final BuyDigitalQueryCallback host;
   public final DigitalTypeEnum digitalType;
   public final boolean fromCustom;

   public ShowBalanceDialogTask(BuyDigitalQueryCallback host, DigitalTypeEnum digitalType, boolean fromCustom) {
      this.host = host;
      this.digitalType = digitalType;
      this.fromCustom = fromCustom;
   }

   @Override
   public final void run() {
      BuyDigitalQueryCallback host = this.host;
      DigitalTypeEnum digitalType = this.digitalType;
      boolean fromCustom = this.fromCustom;
      BuyDigitalManager manager = host.manager;
      // The listener is bound at creation, so a later run with a different fromCustom value keeps
      // the first run's listener.
      if (manager.tipDialog == null) {
         manager.tipDialog = new ExchangeTipDialog(manager.activity, new BuyDigitalDialogListener(manager, fromCustom), false);
      }

      ExchangeTipDialog dialog = manager.tipDialog;
      dialog.titleText = manager.activity.getString(R.string.tv_recharge_balance_not_enough);
      dialog.contentText = manager.activity.getString(R.string.tv_recharge_balance_not_enough_tip);
      // richContent is reset on each run so rich text set earlier on this shared dialog is not
      // reused.
      dialog.richContent = null;
      dialog.leftText = manager.activity.getString(R.string.tv_buy_digital_cancel);
      dialog.rightText = manager.activity.getString(R.string.tv_recharge_go_to_recharge);
      dialog.formatArgs = new Object[]{digitalType};
      if (!dialog.isShowing()) {
         manager.tipDialog.show();
         // The custom analytics event is logged only when the dialog actually opens, not when it
         // was already showing.
         if (fromCustom) {
            AnalysisUtils.onEvent(manager.activity, "digital_custom_account_balance_view");
         }
      }

   }
}
