package app.home.ui;

import app.callback.ApiClient;
import app.callback2.Callback;

/*
 * Requests the purchase account while the fragment is resumed;
 * otherwise flags a refresh for the next resume.
 */
public final class PurchaseAccountCallback implements Callback {

    public final MineTabFragment host;

    public PurchaseAccountCallback(MineTabFragment host) {
        this.host = host;
    }

    @Override
    public final void call(Object... args) {
        MineTabFragment fragment = host;
        if (fragment.isResumed()) {
            // Only a resumed fragment sends the request. A paused one just sets
            // needRefreshOnResume, so the call is not dropped. The body is empty and
            // AccountCallback handles the reply.
            ApiClient.getInstance().postJson(
                    "https://api.example/guiyu-prompter-manager/purchase/account",
                    "",
                    new AccountCallback(fragment),
                    -1);
        } else {
            fragment.needRefreshOnResume = true;
        }
    }
}
