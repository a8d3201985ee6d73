/*
 * Handles a failed extract-from-link attempt. Both kinds dismiss the
 * ExtractFromLinkDialogActivity's progress dialog and then show a toast: kind 0 uses the
 * tv_asr_init_error string and kind 1 uses tv_download_audio_fail.
 */
package unnamed;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity;

import app.media.MediaUtil;

public final class ExtractLinkFailRunnable implements Runnable {
    public final int kind;
    public final Object activity;

    public ExtractLinkFailRunnable(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind other than 0 or 1 ends in throw null, which raises a NullPointerException.
        switch (this.kind) {
            case 0:
                ((ExtractFromLinkDialogActivity) this.activity).getProgressDialog().dismiss();
                // The message is resolved through the activity's own activity field, so that field
                // must be set when this runs.
                MediaUtil.showToast(((ExtractFromLinkDialogActivity) this.activity).activity.getString(R.string.tv_asr_init_error));
                return;
            case 1:
                ((ExtractFromLinkDialogActivity) this.activity).getProgressDialog().dismiss();
                MediaUtil.showToast(((ExtractFromLinkDialogActivity) this.activity).activity.getString(R.string.tv_download_audio_fail));
                return;
            default:
                throw null;
        }
    }
}
