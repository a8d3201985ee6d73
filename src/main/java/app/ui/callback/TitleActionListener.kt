package app.ui.callback

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

/** Forwards title clicks to a stored lambda. */
class TitleActionListener(val callback: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    /**
     * Takes no arguments; the lambda must capture what it needs.
     */
    override fun onClick() = callback()
}
