/*
 * Runs on the manager's view thread once BuyDigitalTimeRequestCallback posts it. It reaches the
 * buy dialog, activity, callback and extras only through that callback's manager field.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;

import app.media.MediaUtil;

/**
 * Posted after a code-0 buy response. Closes the buy dialog, shows the success toast, then reports
 * manager.extras to onBuySuccess if a listener is set.
 */
public final class BuyDigitalTimeSuccessAction implements Runnable {
    public final BuyDigitalTimeRequestCallback owner;

    public BuyDigitalTimeSuccessAction(BuyDigitalTimeRequestCallback buyDigitalTimeRequestCallback) {
        this.owner = buyDigitalTimeRequestCallback;
    }

    @Override
    public final void run() {
        BuyDigitalTimeRequestCallback buyDigitalTimeRequestCallback = this.owner;
        // The dialog can be absent or already hidden; dismissing only while it is showing skips
        // both cases.
        if (buyDigitalTimeRequestCallback.manager.buyDialog != null && buyDigitalTimeRequestCallback.manager.buyDialog.isShowing()) {
            buyDigitalTimeRequestCallback.manager.buyDialog.dismiss();
        }
        MediaUtil.showToast(buyDigitalTimeRequestCallback.manager.activity.getString(R.string.tv_buy_digital_time_success));
        BuyDigitalTimeManager buyDigitalTimeManager = buyDigitalTimeRequestCallback.manager;
        // The listener is read when the task runs, so whichever listener is set at that moment is
        // the one notified.
        BuyDigitalTimeManager.OnBuyDigitalTimeListener listener = buyDigitalTimeManager.callback;
        if (listener != null) {
            listener.onBuySuccess(buyDigitalTimeManager.extras);
        }
    }
}
