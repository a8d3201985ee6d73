/*
 * Runs on the UI thread after an image upload succeeds. It ends the card page's upload state and
 * then passes the uploaded file's URL to the page.
 */
package app.card.create.listener;

import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;
import ai.cyvato.si_script.ui.js.ScriptCardProxy;

public final class CardUploadSuccessRunnable implements Runnable {

    public final NetworkTask networkTask;

    public final CardCreateActivity activity;

    public CardUploadSuccessRunnable(CardCreateActivity activity, NetworkTask networkTask) {
        this.activity = activity;
        this.networkTask = networkTask;
    }

    @Override
    public final void run() {
        CardCreateActivity ac = activity;
        NetworkTask task = networkTask;

        ScriptCardProxy s = ac.cardProxy;
        if (s != null) {
            s.finishUploadImage();
        }
        // cardProxy is read and null-checked again before the second call, as it is before the
        // first.
        s = ac.cardProxy;
        if (s != null) {
            // The URL comes from the finished task's media info.
            s.callbackPic(task.getMediaInfo().getUrl());

        }
    }

}
