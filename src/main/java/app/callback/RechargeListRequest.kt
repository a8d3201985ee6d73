/*
 * Handles the response to a recharge-list request made for MainPageUtil. A good response with at
 * least one RechargeBean passes the first bean to MainPageUtil.createWxOrder. Every other outcome,
 * including auth, update and network failures, ends by dismissing pageUtil's loading dialog on its
 * handler.
 */
package app.callback

import ai.cyvato.si_script.bean.account.RechargeBean
import ai.cyvato.si_script.manager.MainPageUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import app.callback.HttpClient as ApiClient

class RechargeListRequest(pageUtil: MainPageUtil) : ApiClient.JsonCallback() {

    override fun onAuthError(jSONObject: JSONObject?) {
        MainPageUtil.getHandler(pageUtil).post(object : Runnable {
            override fun run() {
                pageUtil.loadingDialog.dismiss()
            }
        })
    }

    override fun onFailure(str: String?) {
        MainPageUtil.getHandler(pageUtil).post(object : Runnable {
            override fun run() {
                pageUtil.loadingDialog.dismiss()
            }
        })
    }

    override fun onSuccess(jSONObject: JSONObject) {
        try {
            val valueOf: Int? = TypeUtils.castToInt(jSONObject.get("code"))
            val msg = jSONObject.getString("msg")
            // The body counts as good only when code casts to 0 and data is present. Code 1, or
            // code 0 with no data, shows the server's msg as a toast; msg is read before posting
            // so the runnable can use it.
            if (valueOf == null || valueOf.toInt() != 0 || jSONObject.getString("data") == null) {
                val handler = MainPageUtil.getHandler(pageUtil)
                handler.post(object : Runnable {
                    override fun run() {
                        pageUtil.loadingDialog.dismiss()
                        MediaUtil.showToast(msg)
                    }
                })
            } else {
                val parseList: List<RechargeBean>? = JSON.parseArray(
                    jSONObject.getString("data"),
                    RechargeBean::class.java
                )
                // A parsed empty list, such as data "[]", only closes the loading dialog through
                // RechargeRunnable kind 0.
                if (parseList == null || parseList.isEmpty()) {
                    val handler2 = MainPageUtil.getHandler(pageUtil)
                    handler2.post(RechargeRunnable(0, this))
                } else {
                    // The order is created on the thread that delivers the response, not posted to
                    // the handler, and the loading dialog is not dismissed here.
                    MainPageUtil.createWxOrder(this.pageUtil, parseList[0])
                }
            }
        } catch (e1: Exception) {
            // A parse error lands here and closes the loading dialog through RechargeRunnable kind
            // 1.
            e1.printStackTrace()
            val handler3 = MainPageUtil.getHandler(pageUtil)
            handler3.post(RechargeRunnable(1, this))
        }
    }

    override fun onUpdateRequired(jSONObject: JSONObject?) {
        MainPageUtil.getHandler(pageUtil).post(object : Runnable {
            override fun run() {
                pageUtil.loadingDialog.dismiss()
            }
        })
    }

    val pageUtil: MainPageUtil = pageUtil
}
