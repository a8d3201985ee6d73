/*
 * Sends a tap to the adapter listener's onChange, only when TouchUtil.isFastClick() returns true.
 */
package app.digital.typepicker

import android.view.View
import app.login.util.TouchUtil

class ChangeClickListener(
    val listener: DigitalPkgAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!TouchUtil.isFastClick()) return
        listener.listener?.onChange()
    }
}
