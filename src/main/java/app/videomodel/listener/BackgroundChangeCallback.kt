/*
 * Forwards a background cover chosen in the picker to the make activity's proxy. A null URL is
 * sent as an empty string, and nothing happens when there is no proxy.
 */
package app.videomodel.listener

import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import app.dialog.DigitalBgFragment

class BackgroundChangeCallback(private val activity: VideoModelMakeActivity) : DigitalBgFragment.CoverSelectedListener {
    override fun onCoverSelected(coverUrl: String?) {
        activity.videoModelProxy?.responseChangeBg(coverUrl ?: "")
    }
}
