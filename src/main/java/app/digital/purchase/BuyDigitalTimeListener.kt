/*
 * Reacts to the outcome of a digital-time purchase for a RechargeTimeFragment. A request to
 * recharge calls jump(0) on the host activity, but only when that activity is a RechargeActivity.
 */
package app.digital.purchase

import ai.cyvato.si_script.manager.BuyDigitalTimeManager
import ai.cyvato.si_script.ui.activity.account.RechargeActivity

internal class BuyDigitalTimeListener(
    private val host: RechargeTimeFragment
) : BuyDigitalTimeManager.OnBuyDigitalTimeListener {
    /**
     * A finished purchase clears the host's selection.
     */
    override fun onBuySuccess(extra: Array<out Any>?) {
        host.clearSelection()
    }

    override fun onRecharge(extra: Array<out Any>?) {
        // Any other host activity, or a null one, turns the recharge request into a no-op.
        if (host.activity is RechargeActivity) {
            (host.activity as RechargeActivity).jump(0)
        }
    }

}
