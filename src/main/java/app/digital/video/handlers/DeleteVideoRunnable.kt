/*
 * Deletes one saved video row while holding the shared database lock. When a row is removed it
 * also deletes the video file and reloads the list; otherwise it shows a failure toast.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.AutoSaveVideo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.media.MediaUtil
import app.script.db.ScriptDatabase
import java.io.File

internal class DeleteVideoRunnable(private val fragment: DigitalAndCaptureVideoFragment, private val video: AutoSaveVideo) : Runnable {
    override fun run() {
        // A null id throws here, before the lock is taken.
        val id = video.id!!
        try {
            ScriptDatabase.instance.lock.lock()
            ScriptDatabase.instance.writableDatabase.delete(
                "auto_save_video",
                "id=?",
                arrayOf("$id")
            )
        } finally {
            // Unlocking in finally frees the lock even if delete throws. The try's value, which is
            // the deleted row count, feeds the run block below.
            ScriptDatabase.instance.lock.unlock()
        }.run {
            if (this > 0) {
                File(video.path).delete()
                fragment.requestList(false)
            } else {
                MediaUtil.showToast(fragment.getString(R.string.tv_digital_del_fail))
            }
        }
    }
}
