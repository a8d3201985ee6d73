/*
 * Wraps a MyCardVideoFragment as a no-argument callback that calls its reload.
 */
package ai.cyvato.si_script.ui.fragment.card

import app.card.market.MyCardVideoFragment

class PriteRixVideoRefreshRef(private val receiver: MyCardVideoFragment) : () -> kotlin.Unit {
    override fun invoke() {
        receiver.reload()
    }
}
