/*
 * Ends the card page's upload state and shows a toast that the upload failed over the network.
 */
package app.card.create.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;
import ai.cyvato.si_script.ui.js.ScriptCardProxy;
import app.media.MediaUtil;

public final class UploadOssFailRunnable implements Runnable {

    public final CardCreateActivity activity;

    public UploadOssFailRunnable(CardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The toast below does not depend on the proxy, so it shows even when cardProxy is null.
        ScriptCardProxy s = activity.cardProxy;
        if (s != null) {
            s.finishUploadImage();
        }
        MediaUtil.showToast(activity.activity, R.string.tv_upload_oss_fail_by_network);
    }

}
