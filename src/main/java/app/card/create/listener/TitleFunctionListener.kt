package app.card.create.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

/**
 * Runs the given lambda each time the title bar reports a click.
 */
class TitleFunctionListener(private val action: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        action.invoke()
    }
}
