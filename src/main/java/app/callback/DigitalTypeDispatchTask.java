/*
 * Runnable that starts a purchase of the stored digital type through the host's BuyDigitalManager,
 * passing false as the second argument of buyDigital.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.manager.HighDigitalTimesCallback;

public final class DigitalTypeDispatchTask implements Runnable {

    public final HighDigitalTimesCallback host;
    public final DigitalTypeEnum digitalType;

    public DigitalTypeDispatchTask(HighDigitalTimesCallback host, DigitalTypeEnum digitalType) {
        this.host = host;
        this.digitalType = digitalType;
    }

    @Override
    public final void run() {
        HighDigitalTimesCallback host = this.host;
        DigitalTypeEnum digitalType = this.digitalType;
        host.manager.buyDigital(digitalType, false);
    }
}
