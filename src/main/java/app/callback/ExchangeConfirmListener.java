/*
 * Exchange-dialog callback that routes a failure to the purchase listener matching the stored
 * type. HIGH2 goes to the manager's high listener and every other type goes to its normal
 * listener. The failure code is not inspected, and the failure is dropped when the chosen listener
 * is null.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.dialog.ExchangeDialog;

public class ExchangeConfirmListener extends ExchangeDialog.Callback {

   public final BuyDigitalManager manager;
   public final DigitalTypeEnum digitalType;

   public ExchangeConfirmListener(BuyDigitalManager manager, DigitalTypeEnum digitalType) {
      this.manager = manager;
      this.digitalType = digitalType;
   }

   @Override
   public void onFailure(int code) {
	   if(this.digitalType == DigitalTypeEnum.HIGH2) {
		   BuyDigitalManager.HighConfirmTipDialogListener highListener = manager.highListener;
		   if(highListener != null) {
			   highListener.onFailure();
		   }
	   } else {
		   BuyDigitalManager.ConfirmTipDialogListener normalListener = manager.normalListener;
		   if(normalListener != null) {
			   normalListener.onFailure();
		   }
	   }
   }
}
