/*
 * Switches RechargeTimeFragment between its general and exclusive modes when the radio group
 * changes. Choosing general reloads the available duration, hides the digital layout and shows the
 * go-to-exchange link. Choosing exclusive leaves all view changes to refreshDigitalView. Any other
 * checked id, such as -1 when the group is cleared, does nothing.
 */
package app.digital.purchase

import ai.cyvato.si_script.R
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

internal class ExclusiveGroupCheckListener(
    private val host: RechargeTimeFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.rb_general) {
            host.loadAvailableDuration()
            val layoutDigital: ConstraintLayout =
                host.requireView().findViewById(R.id.layout_digital)
            layoutDigital.visibility = View.GONE
            val tvGoToExchange: TextView =
                host.requireView().findViewById(R.id.tv_go_to_exchange)
            tvGoToExchange.visibility = View.VISIBLE
        } else if (checkedId == R.id.rb_exclusive) {
            host.refreshDigitalView()
        }
    }
}
