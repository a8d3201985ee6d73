/*
 * Sends a tap to onGotoCustom with the stored package, only when TouchUtil.isFastClick() returns
 * true and a listener is set.
 */
package app.digital.typepicker

import ai.cyvato.si_script.bean.digital.DigitalPkg
import android.view.View
import app.login.util.TouchUtil

class GotoCustomClickListener(
    val listener: DigitalPkgAdapter,
    val digitalPkg: DigitalPkg
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!TouchUtil.isFastClick()) return
        listener.listener?.onGotoCustom(digitalPkg)
    }
}
