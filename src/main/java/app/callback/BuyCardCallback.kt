/*
 * Handles a JSON reply carrying card info for a video. Every outcome is posted onto host.handler,
 * and each failure path dismisses host.loadingDialog. A success reply with cards left hands
 * cardInfo and videoBean to PriteRixManager.checkCardStatus. With none left, it opens the purchase
 * dialog through host.buyTimeManager, which is created once and then reused.
 */
package app.callback

import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import android.os.Looper
import app.media.MediaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import app.callback.HttpClient as ApiClient

class BuyCardCallback(
    private val host: PriteRixManager,
    private val videoBean: PriteRixVideoBean
) : ApiClient.JsonCallback() {

    override fun onFailure(msg: String?) {
        host.handler.post { host.loadingDialog?.dismiss() }
    }

    override fun onAuthError(rst: JSONObject?) {
        host.handler.post { host.loadingDialog?.dismiss() }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = TypeUtils.castToInt(rst["code"])
            // Both code 0 and code 200 count as success. A missing code (null) goes to the toast
            // branch.
            if (code != null && code == 0 || code != null && 200 == code) {
                val cardInfo =
                    JSON.parseObject(rst.getString("data"), CardInfoBean::class.java)
                // If parsing yields null, the !! throws; the catch below then dismisses the
                // dialog.
                if (cardInfo!!.availableCount > 0) {
                    host.handler.post { PriteRixManager.checkCardStatus(host,cardInfo, videoBean) }
                } else {
                    host.handler.post {
                        host.loadingDialog?.dismiss()
                        // Built lazily on the main looper with a ShareCardTimeBuyListener for
                        // host, so later replies reuse the same manager.
                        if (host.buyTimeManager == null) {
                            host.buyTimeManager = BuyPriteRixTimeManager(
                                host.context,
                                Looper.getMainLooper(),
                                ShareCardTimeBuyListener(host)
                            )
                        }
                        if (null != host.buyTimeManager) {
                            // The args are replaced on every reply, so the manager always holds
                            // the latest cardInfo and videoBean when the purchase continues.
                            host.buyTimeManager!!.args = arrayOf(cardInfo, videoBean)
                        }
                        host.buyTimeManager?.showBuyDialog(OrderTypeEnum.getType(OrderTypeEnum.DIGITAL_CARD))
                    }
                }
            } else {
                host.handler.post {
                    host.loadingDialog?.dismiss()
                    // Shows the server's "message" field after closing the loading dialog.
                    MediaUtil.showToast(rst.getString("message"))
                }
            }
        } catch (e: java.lang.Exception) {
            // Any parse or cast error still closes the loading dialog, so it never stays open.
            e.printStackTrace()
            host.handler.post { host.loadingDialog?.dismiss() }
        }
    }

    override fun onUpdateRequired(rst: JSONObject?) {
        host.handler.post { host.loadingDialog?.dismiss() }
    }
}
