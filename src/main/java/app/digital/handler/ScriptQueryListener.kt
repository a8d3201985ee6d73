package app.digital.handler

import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity

class ScriptQueryListener(val activity: UseDigitalMakeVideoActivity) :
    MakeDigitalVideoManager.Callback() {

    /**
     * The received video URL is turned into a script that replaces the current one.
     */
    override fun onVideoUrlReceived(url: String) {
        activity.updateScript(activity.scriptFromUrl(url))
    }

    override fun onQueryScript(videoId: Int) {
        activity.queryScript(videoId)
    }

}
