/*
 * Adapts a no-argument lambda to the title-bar click listener, running it on each click.
 */
package app.card.create.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class BackTitleListener(private val action: () -> Unit) : GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        action.invoke()
    }
}
