/*
 * Tells the make activity's proxy that a template purchase finished, ignoring the result
 * arguments. Nothing happens when there is no proxy.
 */
package app.videomodel.listener

import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity

class TemplateBuyCallback(private val activity: VideoModelMakeActivity) : BuyPriteRixTimeManager.OnResultListener {
    override fun onResult(vararg args: Any?) {
        activity.videoModelProxy?.responseBuyTemplate()
    }
}
