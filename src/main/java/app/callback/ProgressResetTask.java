/*
 * Reports a result of 0 to a BuyDigitalManager.ResultListener when run. The value is delivered on
 * whichever thread the caller runs the task on.
 */
package app.callback;

import ai.cyvato.si_script.manager.BuyDigitalManager;

public final class ProgressResetTask implements Runnable {

    public final BuyDigitalManager.ResultListener callback;

    public ProgressResetTask(BuyDigitalManager.ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(0);
    }
}
