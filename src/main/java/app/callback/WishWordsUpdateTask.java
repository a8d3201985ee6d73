/*
 * When run, passes the saved text and its index to the parent's wish words view to update that
 * entry; nothing happens if the view is unset.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

public final class WishWordsUpdateTask implements Runnable {
    public final BlessingSaveCallback callback;
    public final String text;
    public final int index;

    @Override
    public final void run() {
        BlessingWordsManager.WishWordsView listener = callback.parent.wishWordsView;
        // The view is cast to WishWordsLayout, so it must be that type for the update to run.
        if (listener != null) {
            ((WishWordsLayout) listener).updateWishWords(text, index);
        }
    }

    public WishWordsUpdateTask(BlessingSaveCallback callback, String text, int index) {
        this.callback = callback;
        this.text = text;
        this.index = index;
    }
}
