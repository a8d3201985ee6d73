/*
 * Reacts to batch network progress. On the event at ordinal 2, it copies the file at filePath into
 * the media store as a timestamp-named MP4. It deletes the local file once a Uri comes back, then
 * toasts success on the UI thread.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity

import app.batch.progress.BatchProgressListener
import app.login.util.TimeUtils
import app.media.MediaUtil

import java.io.File
import java.io.FileInputStream

class SaveVideoProgressListener(
    private val activity: CardPreviewActivity,
    private val filePath: String
) : BatchProgressListener {
    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
        // The check uses the constant's position in BatchNetworkProgressEnum, so reordering that
        // enum changes which event triggers the save.
        if (type.ordinal == 2) {
            try {
                val file = File(filePath)
                val inputStream = FileInputStream(file)
                val uri = MediaUtil.insertMediaFromStream(
                    activity.activity,
                    TimeUtils.createFileName("Vidora_", ".mp4"),
                    inputStream,
                    "video/mp4"
                )
                // A null Uri keeps the local file and returns without a toast, just as an
                // exception does after being printed.
                if (uri != null) {
                    file.delete()
                } else {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            // Runs after the try/catch, so the toast appears only when the copy succeeded.
            activity.runOnUiThread {
                MediaUtil.showToast(activity.getString(ai.cyvato.si_script.R.string.si_save_success))
            }
        }
    }
}
