/*
 * Stores the package picked in the recharge adapter as the fragment's selectedRecharge, then
 * redraws the list and the button background. Picking the same package again keeps it selected.
 */
package app.digital.purchase

import ai.cyvato.si_script.bean.account.RechargeBean
import ai.cyvato.si_script.ui.fragment.account.RechargeDiamondFragment
import app.recharge.adapter.RechargeAdapter

internal class RechargeSelectionListener(
    private val fragment: RechargeDiamondFragment
) : RechargeAdapter.OnRechargeSelectedListener {
    override fun onRechargeSelected(recharge: RechargeBean, extras: Array<Any?>) {
        fragment.selectedRecharge = recharge
        fragment.rechargeAdapter?.notifyDataSetChanged()
        fragment.updateButtonBackground()
    }
}
