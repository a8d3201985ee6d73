/*
 * Handles the card info reply for a video and decides whether the user must buy more uses or can
 * start making it. On code 0 or 200 it parses the "data" field into CardInfoBean, and all
 * follow-up work is posted to host.handler. A card that is not free and has no uses left opens the
 * template buy dialog through a BuyPriteRixTimeManager kept on host. Any other card goes on to
 * host.checkVideoStatus with the same info and cardVideo. Failures, auth errors and update
 * requests only dismiss the loading dialog.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import android.os.Looper
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class CardInfoCallback(private val host: DigitalVideoManager,
                       private val cardVideo: PriteRixVideoBean): ApiClient.JsonCallback() {
    override fun onFailure(message: String?) {
        host.handler.post { host.loadingDialog?.dismiss() }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst["code"])
            // Both 0 and 200 are accepted as success; any other code toasts the reply's "message"
            // field.
            if (code != null && code == 0 || code != null && code == 200) {
                val info = com.alibaba.fastjson.JSON.parseObject(
                    rst.getString("data"),
                    CardInfoBean::class.java
                )
                // For example, a non-free card with availableCount 0 opens the buy dialog, while a
                // free card skips the count check entirely.
                if (!info.isFree() && info.availableCount <= 0) {
                    host.handler.post {
                        host.loadingDialog?.dismiss()
                        // The manager is created once on the main looper and kept on host, so
                        // later calls reuse it along with its CardTimeBuyListener for this host.
                        if (host.buyTimeManager == null) host.buyTimeManager = BuyPriteRixTimeManager(
                            host.context,
                            Looper.getMainLooper(),
                            CardTimeBuyListener(host)
                        )
                        host.buyTimeManager?.also {
                            // args gets exactly two slots, filled in a fixed order: info at index
                            // 0 and cardVideo at index 1.
                            it.args = arrayOfNulls<Any>(2) as Array<Any>
                            it.args!![0] = info
                            it.args!![1] = cardVideo
                            it.showBuyDialog(OrderTypeEnum.getType(OrderTypeEnum.TEMPLATE))
                        }
                    }


                } else {
                    // 可以开始制作
                    host.handler.post {
                        host.checkVideoStatus(info, cardVideo)
                    }
                }
            } else {
                host.handler.post {
                    host.loadingDialog?.dismiss()
                    MediaUtil.showToast(rst.getString("message"))
                }
            }
        } catch (e: Exception) {
            // Any exception, including one while reading the reply, dismisses the dialog and shows
            // the network error toast.
            e.printStackTrace()
            host.handler.post {
                host.loadingDialog?.dismiss()
                MediaUtil.showToast(host.context.getString(R.string.si_base_net_fail))
            }

        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        host.handler.post {
            host.loadingDialog?.dismiss()
        }
    }

    override fun onAuthError(json: JSONObject?) {
        host.handler.post {
            host.loadingDialog?.dismiss()
        }
    }
}
