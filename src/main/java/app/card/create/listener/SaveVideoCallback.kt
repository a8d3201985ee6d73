/*
 * Listens to batch download progress for a video file. Once progress reaches its finished state,
 * it copies the file into the media store as a timestamped MP4. The local file is deleted only
 * after a successful insert. The result is shown as a toast on the UI thread.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity
import app.batch.progress.BatchProgressListener
import app.login.util.TimeUtils
import app.media.MediaUtil
import java.io.File
import java.io.FileInputStream

class SaveVideoCallback(private val activity: VideoMakeSuccessActivity,
                        private val filePath: String) : BatchProgressListener {
    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
        // Third progress state: the download has finished
        if (type.ordinal == 2) {
            var saved = false
            try {
                val fileInputStream = FileInputStream(File(filePath))
                val model = MediaUtil.insertMedia(activity.mContext, TimeUtils.createFileName("SampleApp_", ".mp4"),
                    fileInputStream, "video/mp4")
                if (model != null) {
                    // The downloaded copy is removed only when the media insert returned a result,
                    // so a failed insert keeps the file on disk.
                    File(filePath).delete()
                    saved = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing file or a failed insert is reported as a failed save.
            activity.runOnUiThread {
                MediaUtil.showToast(activity.getString(if (saved) R.string.si_save_success else R.string.tv_save_fail))
            }
        }
    }
}
