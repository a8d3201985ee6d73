/*
 * Commits the blessing video through the manager's wish-words view, cast to WishWordsLayout; when
 * there is no view, it does nothing.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

/**
 * Blessings are left: the page commits its video.
 */
public final class WishWordsPostTask implements Runnable {
    public final WishAccountCallback owner;

    public WishWordsPostTask(WishAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BlessingWordsManager.WishWordsView view = owner.manager.wishWordsView;
        if (view != null) {
            ((WishWordsLayout) view).commit();
        }
    }
}
