package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import android.content.Context
import android.os.Handler
import app.batch.progress.BatchProgressListener
import app.login.util.TimeUtils
import app.media.MediaUtil
import java.io.File
import java.io.FileInputStream

/**
 * Copies a finished card- or template-video download at filePath into the gallery as an MP4; the toast is
 * posted through handler.
 */
class VideoExportListener(private val context: Context, private val handler: Handler, private val filePath: String) : BatchProgressListener {
    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
        // Ordinal 2 is the finished download.
        if (type.ordinal == 2) {
            try {
                val file = File(filePath)
                val uri = MediaUtil.insertMediaFromStream(context, TimeUtils.createFileName("Video_", ".mp4"),
                    FileInputStream(file), "video/mp4")
                // The cached file goes only once the gallery holds the copy.
                if (uri != null) {
                    file.delete()
                    handler.post { MediaUtil.showToast(context.getString(R.string.si_save_success)) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
