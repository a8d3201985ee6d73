package app.invite.proxy.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

/**
 * Runs the given lambda each time the title bar reports a click.
 */
class TitleBackListener(private val action: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        action.invoke()
    }
}
