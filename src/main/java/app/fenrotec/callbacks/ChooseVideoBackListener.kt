/*
 * Closes the ChooseVideoToMakeActivity it was built with by calling finish() when the title bar
 * reports a click.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.ChooseVideoToMakeActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class ChooseVideoBackListener(
    private val activity: ChooseVideoToMakeActivity
) : GeneralTitleLayout.TitleClickListener {

    override fun onClick() {
        activity.finish()
    }
}
