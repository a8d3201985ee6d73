/*
 * Adapts a Kotlin lambda to GeneralTitleLayout's title click listener and invokes it on every
 * click.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class TitleBackActionListener(private val callback: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        callback()
    }
}
