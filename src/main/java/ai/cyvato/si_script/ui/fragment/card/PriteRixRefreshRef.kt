/*
 * Wraps a CardGroupFragment as a no-argument callback that calls its refresh.
 */
package ai.cyvato.si_script.ui.fragment.card

import app.card.market.CardGroupFragment

class PriteRixRefreshRef(private val receiver: CardGroupFragment) : () -> kotlin.Unit {
    override fun invoke() {
        receiver.refresh()
    }
}
