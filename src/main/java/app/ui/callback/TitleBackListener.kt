/*
 * Adapts a Kotlin lambda to GeneralTitleLayout's title click listener and invokes it on each
 * click.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class TitleBackListener(private val callback: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        callback()
    }
}
