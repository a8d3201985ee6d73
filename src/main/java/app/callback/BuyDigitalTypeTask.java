/*
 * Runnable that reports a successful digital purchase to the manager's high listener. It passes
 * the stored type together with the HighDigitalCustomTypeEnum found at the start of the manager's
 * extra params.
 */
package app.callback;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.manager.HighDigitalTimesCallback;

public final class BuyDigitalTypeTask implements Runnable {

   public final HighDigitalTimesCallback host;
   public final DigitalTypeEnum digitalType;


   public BuyDigitalTypeTask(HighDigitalTimesCallback host, DigitalTypeEnum digitalType) {
      this.host = host;
      this.digitalType = digitalType;
   }

   @Override
   public final void run() {
      HighDigitalTimesCallback host = this.host;
      DigitalTypeEnum digitalType = this.digitalType;
      BuyDigitalManager manager = host.manager;
      if (manager.highListener != null) {
         Object[] params = manager.extraParams;
         // Nothing is reported when the params are null or empty, or when slot zero holds another
         // type; the instanceof check also guards the cast.
         if (params != null && params.length > 0 && params[0] instanceof HighDigitalCustomTypeEnum) {
         	manager.highListener.onSuccess(digitalType, (HighDigitalCustomTypeEnum) params[0]);
         }
      }
   }
}
