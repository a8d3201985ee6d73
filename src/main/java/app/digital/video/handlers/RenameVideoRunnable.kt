/*
 * Renames one saved video row and stamps its update time while holding the shared database lock
 * for the write. It then reloads the list, or shows a rename failure toast if no row was updated.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.content.ContentValues
import app.media.MediaUtil
import app.script.db.ScriptDatabase

internal class RenameVideoRunnable(private val fragment: DigitalAndCaptureVideoFragment, private val id: Int, private val newName: String) : Runnable {
    override fun run() {
        // The id goes into the where clause as text, so id 7 becomes "id=?" with the argument "7".
        val videoId = id.toLong()
        var update: Int
        val values = ContentValues()
        values.put("name", newName)
        values.put("update_time", System.currentTimeMillis())
        try {
            ScriptDatabase.instance.lock.lock()
            update = ScriptDatabase.instance.writableDatabase.update(
                "auto_save_video",
                values,
                "id=?",
                arrayOf("$videoId")
            )
        } finally {
            ScriptDatabase.instance.lock.unlock()
        }
        // Zero updated rows, for example when the row was deleted first, lead to the failure
        // toast.
        update.run {
            if (this > 0) {
                fragment.requestList(false)
            } else {
                MediaUtil.showToast(fragment.getString(R.string.tv_digital_rename_fail))
            }
        }
    }
}
