/*
 * Reports a failed upload by hiding the shared loading indicator and then reusing the activity's
 * exit dialog as a single-button notice with the failure title, message and confirm text.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import app.ui.dialog.ConfirmDialog;

public final class AudioUploadFailShower implements Runnable
{
    public final AudioActivity activity;
    public AudioUploadFailShower(AudioActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        SiScript.instance.dismissLoading();
        // The dialog is created once, with an UploadDialogCallback listener, and kept on the
        // activity so later failures reuse it.
        if (activity.exitDialog == null)
            activity.exitDialog = new ConfirmDialog(activity.activity, new UploadDialogCallback(activity), true);
        ConfirmDialog dialog = activity.exitDialog;
        dialog.title = activity.getString(R.string.tv_upload_oss_fail_title);
        dialog.setMessage(activity.getString(R.string.tv_upload_oss_fail_by_network));
        dialog.confirmText = activity.getString(R.string.tv_i_see);
        dialog.singleButton = true;
        dialog.setCancelVisible(false);
        // The isShowing check stops a second show call when the failure is reported again.
        if (!activity.exitDialog.isShowing()) activity.exitDialog.show();
    }
}
