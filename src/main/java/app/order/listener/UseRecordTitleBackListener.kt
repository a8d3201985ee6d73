/*
 * Runs the supplied back action each time the title bar reports a click.
 */
package app.order.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class UseRecordTitleBackListener(private val backAction: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        backAction.invoke()
    }
}
