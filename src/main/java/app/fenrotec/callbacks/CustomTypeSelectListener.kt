/*
 * Opens the screen for a chosen custom type when an item in the type picker is selected. The
 * target activity comes from the enum's jumpTo. The intent carries the host's current digital
 * package and a new upload bean.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean
import ai.cyvato.si_script.ui.activity.fenrotec.CustomHighDigitalActivity
import android.content.Intent
import app.digital.typepicker.DigitalTypeAdapter

class CustomTypeSelectListener(val activity: CustomHighDigitalActivity):
        DigitalTypeAdapter.TypeSelectListener {
    override fun onTypeSelected(position: Int, anEnum: HighDigitalCustomTypeEnum) {
        val intent = Intent(activity.activity, anEnum.jumpTo)
        // A fresh, empty upload bean is created on every selection, so no earlier upload state
        // carries over to the opened screen.
        var data =  HighDigitalUploadBean()
        intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", activity.mDigitalPkg)
        intent.putExtra("INTENT_HIGH_DIGITAL_CUSTOM_BEAN", data)
        activity.startActivity(intent)
    }
}
