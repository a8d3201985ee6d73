package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.DigitalTimesCheckCallback;

/**
 * Runs a deferred buyDigital on the owning BuyDigitalManager.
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
        // Acts only while the scene has ordinal 2, otherwise it does nothing; reordering the
        // Scene constants changes which scene passes.
        if (manager.manager.scene.ordinal() == 2) {
            manager.manager.buyDigital(type, shouldRefresh);
        }

    }

    public DigitalTypeRefreshTask(DigitalTimesCheckCallback callback, DigitalTypeEnum type, boolean shouldRefresh) {
        super();
        manager = callback;
        this.type = type;
        this.shouldRefresh = shouldRefresh;
    }
}
