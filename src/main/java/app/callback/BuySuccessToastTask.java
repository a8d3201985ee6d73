/*
 * Shows the buy-success toast, resolving the string through the context of the WishPayCallback's
 * owner when the task runs.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class BuySuccessToastTask implements Runnable {
    public final WishPayCallback owner;

    public BuySuccessToastTask(WishPayCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(owner.owner.context.getString(R.string.tv_buy_success));
    }
}
