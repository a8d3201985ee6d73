/*
 * Fills RechargeDiamondFragment's recharge package list from the server reply. With code 0 and
 * data present, the parsed RechargeBean list is stored on the fragment. Then, through runIfAdded,
 * the first package is preselected and the adapter's items are replaced. Any other code toasts
 * msg, a null reply does nothing, and an exception only prints its stack trace.
 */
package app.digital.purchase

import ai.cyvato.si_script.bean.account.RechargeBean
import ai.cyvato.si_script.ui.fragment.account.RechargeDiamondFragment
import app.carousel.BaseFragment
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil

internal class RechargeListCallback(
    private val fragment: RechargeDiamondFragment
) : ResponseHandler(fragment) {
    override fun onSuccess(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            try {
                val code: Int? = JsonUtil.toInteger(jsonObject["code"])
                val msg: String? = jsonObject.getString("msg")
                if (code != null && code == 0
                    && jsonObject.getString("data") != null
                ) {
                    // The list is stored on the fragment right away; only the UI steps below go
                    // through runIfAdded.
                    fragment.rechargeList = JsonParser.parseArray(
                        jsonObject.getString("data"),
                        RechargeBean::class.java
                    )
                    fragment.runIfAdded({
                        // For example, a list of three packages selects the one at index 0, copies
                        // its id into the adapter's selectedId and updates the button. An empty or
                        // null list leaves the earlier selection as it was.
                        if (!fragment.rechargeList.isNullOrEmpty()) {
                            fragment.selectedRecharge = fragment.rechargeList?.get(0)
                            fragment.selectedRecharge?.let {
                                fragment.rechargeAdapter?.selectedId = it.id
                                fragment.updateButtonBackground()
                            }
                        }
                        fragment.rechargeAdapter?.let {
                            val list = fragment.rechargeList
                            // The items are replaced in place and extras is reset to an empty
                            // array, so a null parse result clears the list that is shown.
                            val extras: Array<Any?> = arrayOfNulls(0)
                            it.items.clear()
                            if (list != null) {
                                it.items.addAll(list)
                            }
                            it.extras = extras
                        }
                        fragment.rechargeAdapter?.notifyDataSetChanged()
                    })
                } else {
                    // 请求失败
                    fragment.runIfAdded(ErrorMessageRunnable(msg)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class ErrorMessageRunnable(
        private val message: String?
    ) : Runnable {
        override fun run() {
            MediaUtil.showToast(message)
        }
    }
}
