/*
 * Runs the album query, then refreshes the album and closes the activity's dialog on the UI
 * thread.
 */
package app.ui.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.ChoosePicAndVideoActivity
import android.widget.TextView

/** query(), then post { refreshAlbum(true); dialog.dismiss() } */
class AlbumQueryTask(val activity: ChoosePicAndVideoActivity) : Runnable {
    override fun run() {
        activity.query()
        // Posting through the tv_title view runs the refresh and dismiss on the UI thread, only
        // after query() has returned.
        activity.findViewById<TextView>(R.id.tv_title).post { activity.refreshAlbum(true); activity.dialog.dismiss() }
    }
}
