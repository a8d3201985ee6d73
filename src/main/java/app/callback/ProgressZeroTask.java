/*
 * Delivers the value 0 to the given BuyDigitalManager.ResultListener when run. The listener is
 * called on the thread that executes this Runnable.
 */
package app.callback;

import ai.cyvato.si_script.manager.BuyDigitalManager;

public final class ProgressZeroTask implements Runnable {

    public final BuyDigitalManager.ResultListener callback;

    public ProgressZeroTask(BuyDigitalManager.ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(0);
    }
}
