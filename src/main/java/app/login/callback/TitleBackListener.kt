/*
 * Adapts a no-argument lambda to the title bar's click listener and runs it on each click.
 */
package app.login.callback

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class TitleBackListener(private val callback: () -> Unit): GeneralTitleLayout.TitleClickListener {

    override fun onClick() {
        callback.invoke()
    }
}
