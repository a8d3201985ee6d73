/*
 * Waits for batch download progress to reach its third state, then closes the progress dialog and
 * passes the task's media URL to confirm.
 */
package app.ui.callback

import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity
import app.batch.progress.BatchProgressListener

/**
 * onProgress(type, NetworkTask): for the third progress state -> progressDialog.dismiss(); confirm(null, task.mediaInfo.url)
 */
class NetworkTaskListener(val activity: ExtractFromLinkDialogActivity) : BatchProgressListener {
    override fun onProgress(progressEnum: BatchNetworkProgressEnum, task: NetworkTask?) {
        // The match uses the ordinal, so reordering BatchNetworkProgressEnum changes which state
        // triggers; ordinal 2 is the third declared constant.
        when (progressEnum.ordinal) {
            2 -> {
                activity.progressDialog.dismiss()
                // The dialog is closed first, so a null task, mediaInfo or url still closes it but
                // skips confirm.
                val url = task?.mediaInfo?.url ?: return
                activity.confirm(null, url)
            }
            else -> {}
        }
    }
}
