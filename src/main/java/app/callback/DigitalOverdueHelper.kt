/*
 * Keeps the overdue dialog for a digital person, and saveOverdueDate writes a marker for each user
 * and digital person to the device shared preferences.
 */
package app.callback

import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import android.content.Context
import android.os.Handler
import app.dialog.OverdueDialog
import app.media.MediaUtil
import java.text.SimpleDateFormat

/**
 * Holds the overdue dialog of a digital person and records the day it was shown.
 */
class DigitalOverdueHelper(mHandler: Handler, @JvmField val context: Context) {
    @JvmField
    var overdueDialog: OverdueDialog? = null

    companion object {

        /**
         * Writes only when isForeverFree is true. The key is userId + "_digital_overdue_" + the
         * bean's id, so user u1 with id 7 gives u1_digital_overdue_7. The value is the current day
         * as yyyy-MM-dd in the device's default time zone, and apply() saves it asynchronously.
         */
        internal fun saveOverdueDate(owner: DigitalOverdueHelper, isForeverFree: Boolean, checkDigital: DigitalBean) {
            if (isForeverFree) {
                val digitalId = checkDigital.id
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")

                SiScript.getDeviceSharedPreferences().edit().putString(MediaUtil.getUserInfo().userId + "_digital_overdue_" + digitalId, dateFormat.format(System.currentTimeMillis())).apply()
            }
        }
    }
}
