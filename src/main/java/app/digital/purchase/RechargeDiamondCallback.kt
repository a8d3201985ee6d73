/*
 * Handles the reply to a diamond recharge order. A code of 0 with a parsed WxPrePayBean stores the
 * order number on the fragment. If prepay succeeded it launches WeChat payment, and otherwise it
 * toasts the bean's message. A nonzero code toasts msg, and a parse exception toasts the
 * network-failure string. In the non-null case a finally block always asks RechargeActionRunnable
 * to dismiss the loading dialog.
 */
package app.digital.purchase

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.WxPrePayBean
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import ai.cyvato.si_script.ui.fragment.account.RechargeDiamondFragment
import app.carousel.BaseFragment
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil
import android.util.Log

internal class RechargeDiamondCallback(
    private val fragment: RechargeDiamondFragment
) : ResponseHandler(fragment) {
    /**
     * ResponseHandler handles the failure first, then the loading dialog is dismissed through
     * runIfAdded.
     */
    override fun onFailure(msg: String?) {
        super.onFailure(msg)
        fragment.runIfAdded({
            fragment.loadingDialog.dismiss()
        })
    }

    override fun onSuccess(jsonObject: JSONObject?) {
        // A null response only closes the loading dialog.
        if (jsonObject != null) {
            try {
                val code: Int? = JsonUtil.toInteger(jsonObject["code"])
                val msg: String? = jsonObject.getString("msg")
                if (code == null || code != 0) {
                    // 请求不成功，显示错误消息
                    fragment.runIfAdded(RechargeResultRunnable(1, msg))
                } else {
                    val data: String? = jsonObject.getString("data")
                    // When parsing returns null, the method returns early. The finally block still
                    // runs, so the loading dialog is still dismissed.
                    val bean: WxPrePayBean =
                        JsonParser.parseObject(data, WxPrePayBean::class.java)
                        ?: // 解析失败
                        return
                    // The order number is cached before the prepay check, so it is kept even when
                    // prepay fails.
                    fragment.cachedKey = bean.orderNum
                    // Both checks must hold. For example, success present with code "200" launches
                    // payment, while success null falls to the message branch even when code is
                    // "200".
                    if (bean.success != null && "200" == bean.code
                    ) {
                        // 创建订单并预支付成功，启动微信客户端
                        MediaUtil.classRef = RechargeActivity::class.java
                        if (!MediaUtil.sendWechatPay(fragment.activity, bean.`object`)) {
                            // 启动微信客户端失败
                            fragment.runIfAdded(RechargeActionRunnable(2, this, jsonObject)
                            )
                        }
                    } else if (bean.message != null) {
                        // 请求成功，但未成功预支付，显示错误信息
                        fragment.runIfAdded(RechargeResultRunnable(0, bean))
                    }
                }
            } catch (e: Exception) {
                // 解析失败
                Log.e("RechargeDiamondCallback", "recharge response handling failed", e)
                fragment.runIfAdded { MediaUtil.showToastRes(fragment.activity, R.string.si_base_net_fail) }
            } finally {
                // 无论如何，关闭 Loading
                fragment.runIfAdded(RechargeActionRunnable(5, this, jsonObject)
                )
            }
        } else {
            fragment.runIfAdded({
                fragment.loadingDialog.dismiss()
            })
        }
    }

    /**
     * The code tells which type the payload is. Code 0 expects a WxPrePayBean and shows its
     * message, code 1 expects a String, and any other code throws.
     */
    private class RechargeResultRunnable(
        private val code: Int,
        private val payload: Any?
    ) : Runnable {
        override fun run() {
            when (code) {
                0 -> MediaUtil.showToast((payload as WxPrePayBean).message)
                1 -> MediaUtil.showToast(payload as String?)
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Codes 0, 1, 3, 4 and 5 all dismiss the fragment's loading dialog. Code 2 shows the
     * WeChat-not-installed toast, and any other code throws.
     */
    private class RechargeActionRunnable(
        private val code: Int,
        private val callback: RechargeDiamondCallback,
        private val jsonObject: JSONObject
    ) : Runnable {
        override fun run() {
            when (code) {
                0, 1, 3, 4, 5 -> callback.fragment.loadingDialog.dismiss()
                2 -> {
                    // 没有安装微信
                    MediaUtil.showToast(
                        callback.fragment.getString(R.string.tv_recharge_not_install_wechat)
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }
}
