/*
 * Closes VideoPlayerActivity's hint dialog when the error dialog's confirm is pressed; the string
 * and argument array passed in are ignored.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.app.Dialog;

import app.dialog.ErrorDialogHelper;

public class VideoDismissCallback implements ErrorDialogHelper.DialogCallback {
    public final VideoPlayerActivity activity;

    public VideoDismissCallback(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void onConfirm(String str, Object[] objArr) {
        Dialog dialog = activity.hintDialog;
        // Checking both null and isShowing means repeated confirms do nothing once the dialog is
        // gone.
        if (dialog != null && dialog.isShowing()) {
            activity.hintDialog.dismiss();
        }
    }
}
