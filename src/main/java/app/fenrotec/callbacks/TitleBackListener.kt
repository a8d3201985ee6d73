/*
 * Runs the supplied callback each time the title bar reports a click.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class TitleBackListener(
    val callback: () -> Unit
) : GeneralTitleLayout.TitleClickListener {

    override fun onClick() {
        callback()
    }
}
