package app.digital.handler

import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity

class ScriptQueryListener(val activity: UseDigitalMakeVideoActivity) :
    MakeDigitalVideoManager.Callback() {

    /**
     * The uploaded audio URL is turned into a script that replaces the current one.
     */
    override fun onAudioUploaded(url: String) {
        activity.setScript(activity.scriptFromUrl(url))
    }

    override fun onSaved(videoId: Int) {
        activity.queryScript(videoId)
    }

}
