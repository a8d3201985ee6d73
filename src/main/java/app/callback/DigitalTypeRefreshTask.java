package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager.DigitalTimesCheckCallback;

/**
 * Runs a deferred refreshDigitalType on the owning BuyDigitalManager.
 */
public final class DigitalTypeRefreshTask implements Runnable {
    public final DigitalTimesCheckCallback manager;
    public final DigitalTypeEnum type;
    public final boolean shouldRefresh;

    @Override
    public final void run() {
        DigitalTimesCheckCallback manager = this.manager;
        DigitalTypeEnum type = this.type;
        boolean shouldRefresh = this.shouldRefresh;
        // Acts only while digitalType has ordinal 2, otherwise it does nothing; reordering
        // DigitalTypeEnum constants changes which type passes.
        if (manager.this$0$.digitalType.ordinal() == 2) {
            manager.this$0$.refreshDigitalType(type, shouldRefresh);
        }

    }

    public DigitalTypeRefreshTask(DigitalTimesCheckCallback callback, DigitalTypeEnum type, boolean shouldRefresh) {
        super();
        manager = callback;
        this.type = type;
        this.shouldRefresh = shouldRefresh;
    }
}
