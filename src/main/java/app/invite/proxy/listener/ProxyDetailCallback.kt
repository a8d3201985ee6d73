/*
 * Builds the API callback for the proxy-detail query and routes each outcome by
 * MediaUtil.isLoggedIn(). When logged in, it calls checkUiByChildProxy; otherwise it calls
 * setPageMode or showProxyStatus. A network failure, a null data field or an exception falls back
 * to state 0 on either route. A successful reply is parsed into ProxyDetailBean, stored in
 * activity.proxyDetail, and its auditState is passed on. A missing or nonzero code only toasts the
 * message. The login check runs inside each posted block, so it reflects the state at the time the
 * block runs.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.bean.invite.ProxyDetailBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity
import android.util.Log
import app.media.MediaUtil
import app.ui.callback.NetFailToaster
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils

// 查询代理状态
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
    fun ProxyDetailCallback(activity: NewShareActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
        override fun onFailure(msg: String?) {
            activity.runOnUiThread(NetFailToaster(this))
            activity.post {
                if (MediaUtil.isLoggedIn()) {
                    activity.checkUiByChildProxy(0)
                } else {
                    activity.setPageMode(0)
                }
            }
        }

        override fun onSuccess(json: JSONObject?) {
            if (json == null) return
            try {
                Log.i("getProxyDetail", "onResult: " + json.toJSONString())
                val code = TypeUtils.castToInt(json["code"])
                val message = json.getString("message")
                if (code == null || code != 0) {
                    activity.post { MediaUtil.showToast(message) }
                } else {
                    val dataStr = json.getString("data")
                    if (dataStr == null) {
                        activity.post {
                            if (MediaUtil.isLoggedIn()) {
                                activity.checkUiByChildProxy(0)
                            } else {
                                activity.setPageMode(0)
                            }
                        }
                    } else {
                        activity.proxyDetail = JSON.parseObject(json.getString("data"), ProxyDetailBean::class.java)
                        // The bean is read back into a local, so the posted block uses this parse
                        // result even if proxyDetail is reassigned before the block runs. If
                        // parsing yields null, no UI update is posted.
                        val detail = activity.proxyDetail
                        if (detail != null) {
                            activity.post {
                                if (MediaUtil.isLoggedIn()) {
                                    activity.checkUiByChildProxy(detail.auditState)
                                } else {
                                    activity.showProxyStatus(detail.auditState)
                                }
                            }
                        }
                    }
                }
            } catch (_: Exception) {
                activity.post {
                    if (MediaUtil.isLoggedIn()) {
                        activity.checkUiByChildProxy(0)
                    } else {
                        activity.setPageMode(0)
                    }
                }
            }
        }
    }}
