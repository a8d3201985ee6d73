/*
 * Reports a tap on a type row with the position and type captured at bind time, and only when
 * TouchUtil.isFastClick() returns true and the adapter has a listener.
 */
package app.digital.typepicker

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import android.view.View
import app.login.util.TouchUtil

class TypeItemClickListener(
    val type: HighDigitalCustomTypeEnum,
    val adapter: DigitalTypeAdapter,
    holder: DigitalTypeAdapter.TypeViewHolder,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (TouchUtil.isFastClick()) {
            adapter.listener?.onTypeSelected(position, type)
        }
    }
}
