/*
 * Drives the progress dialog and then the completion dialog of one transfer. showProgress builds
 * the progress dialog from the option's title and content, and updateProgress feeds it.
 * showComplete always closes the progress dialog. Unless the option asks for dismissal, it then
 * shows a single-button dialog built from the option's completion texts, and confirming it passes
 * the task captured at that call to confirmListener. dismiss closes whichever dialog is still
 * showing.
 */
package app.batch.progress;

import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.common.OssOptBean;

import android.content.Context;

import app.common.base.ui.dialog.LoadingProgressDialog;
import app.ui.dialog.ConfirmDialog;

/**
 * The dialogs of one single-file transfer: the progress dialog while it runs and, once the screen
 * reports the result saved, the completion dialog whose button hands the task to the confirm
 * listener. An option with mIfDismissDialog set ends without the completion dialog.
 */
public final class NetworkMediaDialogHolder {

    public interface OnConfirmListener {
        void onConfirm(NetworkTask task);
    }

    public final Context context;
    public final OssOptBean option;
    public final OnConfirmListener confirmListener;

    public LoadingProgressDialog progressDialog;
    public ConfirmDialog completeDialog;

    public NetworkMediaDialogHolder(Context context, OssOptBean option, OnConfirmListener confirmListener) {
        this.context = context;
        this.option = option;
        this.confirmListener = confirmListener;
    }

    /**
     * Each call makes a new dialog and replaces the reference, so call it once per transfer.
     */
    public void showProgress() {
        progressDialog = new LoadingProgressDialog(context);
        progressDialog.centerTitle = option.mTitle;
        progressDialog.subTitle = option.mContent;
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress has not been called.
     */
    public void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    public void showComplete(final NetworkTask task) {
        // Runs before the mIfDismissDialog check, so the progress dialog closes in both cases.
        dismissProgress();
        if (option.mIfDismissDialog) {
            return;
        }
        completeDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(String tag, Object... args) {
                // Dismisses through the field, which holds this dialog once the constructor call
                // below has returned.
                completeDialog.dismiss();
                // With no confirmListener, confirming only closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm(task);
                }
            }

            @Override
            public void onCancel(String tag, Object... args) {
                completeDialog.dismiss();
            }
        }, false);
        completeDialog.title = option.mCompleteTitle;
        completeDialog.message = option.mCompleteContent;
        completeDialog.confirmText = option.mCompleteBtn;
        // Only the confirm button is shown.
        completeDialog.singleButton = true;
        completeDialog.show();
    }

    /**
     * The isShowing check makes repeated calls harmless.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismiss() {
        dismissProgress();
        if (completeDialog != null && completeDialog.isShowing()) {
            completeDialog.dismiss();
        }
    }
}
