/*
 * Handles the duration-list response for RechargeTimeFragment. A non-zero or missing code, or
 * missing data, shows msg as a toast. Otherwise the parsed BuyDigitalTimeItemBean list is applied
 * on the UI thread, selecting its first entry and refilling rechargeAdapter.
 */
package app.digital.purchase

import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean
import app.carousel.BaseFragment
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil

class DigitalTimeCallback(private val fragment: RechargeTimeFragment) : ResponseHandler(fragment) {

    class ToastRunnable(private val message: String?) : Runnable {
        override fun run() {
            MediaUtil.showToast(message)
        }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInt(rst.get("code"))
            val msg = rst.getString("msg")
            if (code == null || code.toInt() != 0 || rst.getString("data") == null) {
                val r = ToastRunnable(msg)
                fragment.runOnUiThread2(r)
                return
            }
            val list = JsonParser.parseList(rst.getString("data"), BuyDigitalTimeItemBean::class.java)
            val d = Runnable {
                val b1 = fragment
                // The first entry becomes the selection, e.g. three items select list[0]; an empty
                // or null list clears it and skips the selectedId and confirm-button updates.
                b1.selectedDigital = if (list != null && list.size > 0) list[0] else null
                val n = b1.selectedDigital
                if (n != null) {
                    val adapter = b1.rechargeAdapter
                    if (adapter != null) {
                        adapter.selectedId = n.id
                    }
                    b1.updateConfirmButton()
                }
                val adapter = fragment.rechargeAdapter
                if (adapter != null) {
                    val list1 = list
                    val os = arrayOfNulls<Any>(0)
                    adapter.items.clear()
                    if (list1 != null) {
                        adapter.items.addAll(list1)
                    }
                    // Items are cleared even when the list is null, leaving the adapter empty;
                    // payload is set to an empty array.
                    adapter.payload = os
                }
                fragment.rechargeAdapter?.notifyDataSetChanged()
            }
            fragment.runOnUiThread2(d)
        } catch (e: Exception) {
            // Exceptions are printed without a toast.
            e.printStackTrace()
        }
    }
}
