/*
 * When run, fills the controller's BraleViaCallbackHolder with the given items and the product's
 * introduction url, then shows it if it is hidden. Nothing happens while the controller has no
 * context or host.
 */
package app.callback;

import java.util.List;

import app.dialog.BraleViaCallbackHolder;

public final class ShowPopupRunnable implements Runnable {
    public final MakeBraleViaCallback callback;
    public final List items;

    @Override
    public final void run() {
        BraleViaDialogController makeBraleViaManager = callback.owner;
        if (makeBraleViaManager.context != null && makeBraleViaManager.host != null) {
            // The holder is created once and kept on the controller, so later runs refresh the
            // same popup instead of stacking new ones.
            if (makeBraleViaManager.braleViaHolder == null) {
                makeBraleViaManager.braleViaHolder = new BraleViaCallbackHolder(makeBraleViaManager.context);
            }
            BraleViaCallbackHolder braleViaCallbackHolder = makeBraleViaManager.braleViaHolder;
            // product must be non-null here, because its introduction url is read without a check.
            Object[] args = {makeBraleViaManager.product.introductionUrl};
            braleViaCallbackHolder.items = items;
            braleViaCallbackHolder.args = args;
            // A new ExchangeListenerAdapter replaces the old one on every run, and the list
            // adapter reports to the holder itself.
            braleViaCallbackHolder.listener = new ExchangeListenerAdapter(makeBraleViaManager);
            braleViaCallbackHolder.adapter.listener = braleViaCallbackHolder;
            if (!braleViaCallbackHolder.isShowing()) {
                makeBraleViaManager.braleViaHolder.show();
            }
        }
    }

    public ShowPopupRunnable(MakeBraleViaCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }
}
