/*
 * Clears the wish count shown for one index by passing empty text and the stored index to
 * updateWishCount; it skips when the manager has no view.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

public final class ClearWishCountTask implements Runnable {
    public final BlessingSaveCallback owner;
    public final int index;

    public ClearWishCountTask(BlessingSaveCallback callback, int value) {
        owner = callback;
        index = value;
    }

    @Override
    public final void run() {
        BlessingWordsManager.WishWordsView view = owner.parent.wishWordsView;
        // The view must be a WishWordsLayout, or the cast on the next line throws
        // ClassCastException.
        if (view != null) {
            ((WishWordsLayout) view).updateWishCount("", index);
        }
    }
}
