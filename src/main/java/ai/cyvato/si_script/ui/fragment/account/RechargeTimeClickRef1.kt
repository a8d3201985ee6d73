/*
 * Adapts a RechargeTimeFragment into a (View) -> Unit callback that forwards each clicked view to
 * its onClick.
 */
package ai.cyvato.si_script.ui.fragment.account

import android.view.View
import app.digital.purchase.RechargeTimeFragment

class RechargeTimeClickRef1(private val receiver: RechargeTimeFragment) : (View) -> kotlin.Unit {
    override fun invoke(p1: View) {
        receiver.onClick(p1)
    }
}
