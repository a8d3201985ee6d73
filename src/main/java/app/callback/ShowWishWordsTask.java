/*
 * Stores the fetched wish words on the wish words layout and shows their wish text. It does
 * nothing when the manager has no view.
 */
package app.callback;

import ai.cyvato.si_script.bean.wish.WishWordsBean;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.text.TextUtils;

public final class ShowWishWordsTask implements Runnable {
    public final WishWordsCallback owner;
    public final WishWordsBean words;

    public ShowWishWordsTask(WishWordsCallback callback, WishWordsBean bean) {
        owner = callback;
        words = bean;
    }

    @Override
    public final void run() {
        BlessingWordsManager.WishWordsView view = owner.owner.wishWordsView;
        if (view != null) {
            WishWordsLayout layout = (WishWordsLayout) view;
            // Assigned even when words is null, which clears any earlier bean while the text view
            // keeps its old text.
            layout.wordsBean = words;
            if (words != null) {
                // A null or empty wish shows empty text instead of passing null to setText.
                layout.wishText.setText(!TextUtils.isEmpty(words.wish) ? words.wish : "");
            }
        }
    }
}
