/*
 * Logs a successful order cancellation for a RechargeDiamondFragment, and leaves every other
 * outcome to ResponseHandler.
 */
package app.digital.purchase

import ai.cyvato.si_script.ui.fragment.account.RechargeDiamondFragment
import android.util.Log
import app.carousel.BaseFragment
import com.alibaba.fastjson.JSONObject

internal class RechargeCancelCallback(
    private val fragment: RechargeDiamondFragment
) : ResponseHandler(fragment) {
    override fun onSuccess(jsonObject: JSONObject?) {
        Log.d(fragment.tag, "cancel success")
    }
}
