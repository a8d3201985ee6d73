/*
 * Routes a title bar click to finishAndMaybeMain() on the CustomDigitalSoundEditActivity it holds,
 * which makes the rest of the decision.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalSoundEditActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class CustomSoundBackListener(
    private val activity: CustomDigitalSoundEditActivity
) : GeneralTitleLayout.TitleClickListener {

    override fun onClick() {
        activity.finishAndMaybeMain()
    }
}
