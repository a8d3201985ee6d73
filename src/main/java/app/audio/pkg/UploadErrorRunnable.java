/*
 * Shows the server error message from AudioUploadCallback as a toast. It then posts
 * HideDialogRunnable through postToUi to close the pending dialog, rather than closing the dialog
 * itself in this run.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.media.MediaUtil;

public final class UploadErrorRunnable implements Runnable {

    public final AudioUploadCallback callback;
    public final String message;

    public UploadErrorRunnable(AudioUploadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        AudioUploadCallback c = callback;
        String msg = message;
        MediaUtil.showToast(msg);
        RecordBraleViaActivity.postToUi(c.activity, new HideDialogRunnable(c));
    }
}
