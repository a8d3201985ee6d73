/*
 * Handles the card-info API reply on the make page. A success code parses the data into a card
 * bean. Then, on the activity's thread, it hands the bean to the buy manager and opens its buy
 * dialog. Other codes show the server's message, and any thrown error shows a generic network
 * failure toast.
 */
package app.videomodel.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import android.util.Log
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.TypeUtils

class CardInfoCallback(private val activity: VideoModelMakeActivity) : ApiCallback(activity) {
    override fun onSuccess(rst: JSONObject) {
        try {
            // Codes 0 and 200 both count as success; any other value shows the server message
            // instead.
            val code = TypeUtils.castToInt(rst.get("code"))
            if (code == 0 || code == 200) {
                // Parsed before posting, so a parse failure is logged and reported below and no buy dialog
                // appears.
                val cardInfoBean = JSON.parseObject(rst.getString("data"), CardInfoBean::class.java)
                activity.post {
                    activity.buyCardTimeManager?.args = arrayOf(cardInfoBean)
                    // 提示购买数字人套餐
                    activity.buyCardTimeManager?.showBuyDialog(OrderTypeEnum.getType(OrderTypeEnum.TEMPLATE))
                }
            } else {
                activity.post(ErrorMessageRunnable(rst))
            }
        } catch (e: Exception) {
            Log.w("CardInfoCallback", "Failed to handle card info response", e)
            activity.post { MediaUtil.showToast(activity.getString(R.string.si_base_net_fail)) }
        }
    }

    /**
     * When run, shows the reply's message field as a toast.
     */
    private class ErrorMessageRunnable(private val json: JSONObject) : Runnable {
        override fun run() {
            MediaUtil.showToast(json.getString("message"))
        }
    }
}
