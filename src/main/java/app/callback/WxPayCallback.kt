/*
 * Handles the reply to a WeChat prepay request for MainPageUtil and starts WeChat Pay. A parsed
 * reply must pass the outer code and then the prepay bean's own code before
 * MediaUtil.sendWechatPay is called. Each outcome posts a WxPayResultTask. The finally block also
 * runs after the early returns, so kind 3 always dismisses the loading dialog.
 */
package app.callback

import ai.cyvato.si_script.bean.common.WxPrePayBean
import ai.cyvato.si_script.manager.MainPageUtil
import ai.cyvato.si_script.ui.activity.main.MainActivity
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class WxPayCallback(val pageUtil: MainPageUtil) : ApiClient.JsonCallback() {
    override fun onFailure(msg: String) {
        MainPageUtil.getHandler(pageUtil)!!.post { pageUtil.loadingDialog!!.dismiss() }
    }

    override fun onAuthError(`object`: JSONObject) {
        MainPageUtil.getHandler(pageUtil)!!.post { pageUtil.loadingDialog!!.dismiss() }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst["code"])
            val message = rst.getString("msg")
            // Only code 0 counts as success here, not 200. On failure, checkNewUser runs before
            // the server's msg is toasted.
            if (code == null || code != 0) {
                pageUtil.checkNewUser()
                MainPageUtil.getHandler(pageUtil)!!.post(WxPayResultTask(2, message))
                return
            }

            val data = rst.getString("data")
            val payObject = com.alibaba.fastjson.JSON.parseObject(data, WxPrePayBean::class.java) ?: return

            // The inner code is compared as the string "200". A failing bean with no message
            // returns silently, and only the finally block's dismissal follows.
            if (payObject.success == null || "200" != payObject.code) {
                if (payObject.message != null) {
                    MainPageUtil.getHandler(pageUtil)!!.post(WxPayResultTask(0, payObject))
                }
                return
            }

            pageUtil.orderNum = payObject.orderNum
            // orderNum is stored on pageUtil and MainActivity is set as MediaUtil.classRef before
            // the pay call. If sendWechatPay returns false, kind 1 is posted.
            MediaUtil.classRef = MainActivity::class.java
            if (!MediaUtil.sendWechatPay(pageUtil.context, payObject.`object`)) {
                MainPageUtil.getHandler(pageUtil)!!.post(WxPayResultTask(1, this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            MainPageUtil.getHandler(pageUtil)!!.post(WxPayResultTask(3, this))
        }
    }

    override fun onUpdateRequired(`object`: JSONObject) {
        MainPageUtil.getHandler(pageUtil)!!.post { pageUtil.loadingDialog!!.dismiss() }
    }
}
