/*
 * Adapts a no-argument lambda to GeneralTitleLayout.TitleClickListener, calling it on every title
 * click.
 */
package app.login.callback

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class TitleActionListener(private val action: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        action()
    }
}
