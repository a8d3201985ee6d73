/*
 * Shows a network-error toast on the card activity's context, then finishes the activity. Both
 * happen on the thread that runs it.
 */
package app.card.create.listener;

import ai.cyvato.si_script.R;
import app.media.MediaUtil;

public final class NetworkErrorRunnable implements Runnable {

    public final CardWebViewClient webClient;

    public NetworkErrorRunnable(CardWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(webClient.activity.activity, R.string.network_error);
        webClient.activity.finish();
    }

}
