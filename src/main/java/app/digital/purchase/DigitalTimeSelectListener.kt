/*
 * Handles taps on a digital-time item. In exclusive mode with no digital items loaded, it only
 * shows the no-digital dialog. Otherwise, tapping the current item deselects it and sets the
 * adapter's selectedId to -1, and tapping any other item selects it. In both of those cases the
 * confirm button and the list are refreshed.
 */
package app.digital.purchase

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean
import android.widget.RadioButton
import app.digital.adapter.BuyDigitalTimeAdapter

internal class DigitalTimeSelectListener(
    private val host: RechargeTimeFragment
) : BuyDigitalTimeAdapter.OnItemSelectedListener {
    override fun onItemSelected(bean: BuyDigitalTimeItemBean, extras: Array<Any?>) {
        val rbExclusive: RadioButton = host.requireView().findViewById(R.id.rb_exclusive)
        if (rbExclusive.isChecked && host.digitalItems.isEmpty()) {
            host.showNoDigitalDialog()
        } else {
            if (host.selectedDigital == bean) {
                host.selectedDigital = null
                host.rechargeAdapter?.selectedId = -1
            } else {
                host.selectedDigital = bean
            }
            host.updateConfirmButton()
            host.rechargeAdapter?.notifyDataSetChanged()
        }
    }
}
