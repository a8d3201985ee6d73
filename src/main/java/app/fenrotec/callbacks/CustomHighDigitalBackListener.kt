/*
 * Closes the hosting custom high-digital activity when the title bar's click callback fires.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.CustomHighDigitalActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class CustomHighDigitalBackListener(val activity: CustomHighDigitalActivity): GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        activity.finish()
    }
}
