/*
 * Reports finished downloads for CustomDigitalSoundEditActivity: a batch progress callback that
 * ignores every progress type except one, and for that one shows a long toast.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalSoundEditActivity
import android.util.Log
import android.widget.Toast
import app.batch.progress.BatchProgressListener

class DownloadProgressListener(
    private val activity: CustomDigitalSoundEditActivity,
    private val downloadedName: String
) : BatchProgressListener {

    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
        // Only the state at ordinal 2 shows the download success toast
        if (type.ordinal == 2) {
            Log.i(activity.TAG, "onProgressChanged: ")
            
            // The text comes from R.string.tv_download_success with downloadedName filled in, so
            // the name fixed at construction is shown for every matching event, whatever the task.
            Toast.makeText(
                activity.activity,
                activity.getString(R.string.tv_download_success, downloadedName),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
