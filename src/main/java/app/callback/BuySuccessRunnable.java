/*
 * Shows the purchase-success toast using the activity of the owning BuyDigitalPayCallback's
 * manager. BuyDigitalPayCallback posts it to the manager's view.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class BuySuccessRunnable
implements Runnable {
    public final BuyDigitalPayCallback owner;

    @Override
    public final void run() {
        MediaUtil.showToast(this.owner.manager.activity.getString(R.string.tv_buy_success));
    }

    public BuySuccessRunnable(BuyDigitalPayCallback buyDigitalPayCallback) {
        this.owner = buyDigitalPayCallback;
    }
}
