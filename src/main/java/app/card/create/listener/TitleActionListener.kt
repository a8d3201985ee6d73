package app.card.create.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

/**
 * Runs the given lambda each time the title bar reports a click.
 */
class TitleActionListener(private val onBack: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        onBack.invoke()
    }
}
