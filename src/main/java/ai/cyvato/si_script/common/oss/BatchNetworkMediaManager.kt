/*
 * Turns progress broadcasts from the batch download into on-screen dialogs and passes each stage
 * to a listener. setup must run first: it stores the context, listener and options and creates the
 * progress dialog, and the other methods read those fields. onReceive maps the broadcast action to
 * a BatchNetworkProgressEnum stage and reads the optional NetworkTask extra. handleProgress then
 * updates, shows or dismisses the progress dialog, may open an error dialog, and finally calls the
 * listener if one is set.
 */
package ai.cyvato.si_script.common.oss

import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkTask
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.base.ui.dialog.LoadingProgressDialog
import app.ui.dialog.ConfirmDialog
import app.batch.progress.BatchProgressListener

class BatchNetworkMediaManager : BroadcastReceiver() {
    var progressDialog: LoadingProgressDialog? = null
    var errorDialog: ConfirmDialog? = null
    var context: Context? = null
    var options: BatchOssOptBean? = null
    var listener: BatchProgressListener? = null

    /**
     * Returns this so the call can be chained after construction; each call creates a new progress
     * dialog bound to the given context.
     */
    fun setup(context: Context, listener: BatchProgressListener, options: BatchOssOptBean): BatchNetworkMediaManager {
        this.context = context
        progressDialog = LoadingProgressDialog(context)
        this.listener = listener
        this.options = options
        return this
    }

    fun handleProgress(progress: BatchNetworkProgressEnum, task: NetworkTask?) {
        when (progress) {
            BatchNetworkProgressEnum.START -> {
            }

            BatchNetworkProgressEnum.ING -> {
                // Without setup the dialog is null, so the ING stage changes nothing on screen,
                // but the listener is still told.
                if (progressDialog != null) {
                    val centerTitle = options?.mCenterTitle ?: ""
                    val subTitle = options?.mCenterTitle ?: ""
                    progressDialog?.centerTitle = centerTitle
                    progressDialog?.subTitle = subTitle
                    task?.also {
                        progressDialog?.setProgress(task.progress)
                    }
                    // Later updates reuse the open dialog; it is shown only while hidden and only
                    // when mShowDialog is true, and a null flag counts as false.
                    if (progressDialog?.isShowing == false) {
                        options?.mShowDialog?.also { showDialog ->
                            if (showDialog) {
                                progressDialog?.show()
                            }
                        }
                    }
                }
            }

            BatchNetworkProgressEnum.DONE -> {
                progressDialog?.dismiss()
            }

            // The progress dialog is closed before the error dialog opens; the error dialog needs
            // a context from setup and mShowDialog true, and setCancelable(false) means back press
            // cannot close it.
            BatchNetworkProgressEnum.ERR -> {
                progressDialog?.dismiss()
                context?.also { context ->
                    options?.mShowDialog?.also { showDialog ->
                        if (showDialog) {
                            errorDialog = ConfirmDialog(context, null, true).also { dialog ->
                                dialog.title = options?.mErrorTitle
                                dialog.setMessage(options?.mErrorContent)
                                dialog.setCancelable(false)
                                dialog.confirmText = options?.mErrorBtnStr
                            }
                            errorDialog?.show()
                        }
                    }
                }
            }
        }
        // Runs after the dialog work for every stage, including START, which has no dialog work.
        listener?.onProgress(progress, task)
    }

    override fun onReceive(ctx: Context?, intent: Intent?) {
        // The task extra is optional; START and ERR broadcasts from the download service carry
        // none, so task stays null for them.
        val task = if (intent?.hasExtra("INTENT_KEY_NETWORK_TASK") == true) {
            intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK") as NetworkTask?
        } else {
            null
        }
        // Any other action, or a broadcast with no action, is ignored, and the listener is not
        // called.
        when (intent?.action) {
            "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_PROGRESS" -> handleProgress(BatchNetworkProgressEnum.ING, task)
            "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_DONE" -> handleProgress(BatchNetworkProgressEnum.DONE, task)
            "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_ERROR" -> handleProgress(BatchNetworkProgressEnum.ERR, task)
            "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_START" -> handleProgress(BatchNetworkProgressEnum.START, task)
        }
    }
}
