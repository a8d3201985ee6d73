/*
 * Builds the API callback for the agent-info query, where useProxyDetail picks the fallback for
 * every unsuccessful outcome. When it is set, a network failure, a missing or nonzero code, a null
 * data field or a parse exception all hand over to the activity's getProxyDetail. When it is not
 * set, a nonzero code only toasts the message, and the other cases reset the page with
 * setPageMode(0), after a failure toast in the network case. A successful reply is parsed into
 * AgentInfoBean and stored in mAgentInfoBean, and then refreshAgentInfo is posted.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.bean.invite.AgentInfoBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity
import app.media.MediaUtil
import app.ui.callback.NetFailToaster
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils

// 查询代理信息
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
    fun AgentInfoCallback(activity: NewShareActivity, useProxyDetail: Boolean): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
        override fun onFailure(msg: String?) {
            if (useProxyDetail) {
                activity.getProxyDetail()
            } else {
                activity.runOnUiThread(NetFailToaster(this))
                activity.post { activity.setPageMode(0) }
            }
        }

        override fun onSuccess(json: JSONObject?) {
            if (json == null) return
            try {
                val code = TypeUtils.castToInt(json["code"])
                val message = json.getString("message")
                if (code == null || code != 0) {
                    if (useProxyDetail) {
                        activity.getProxyDetail()
                    } else {
                        activity.post { MediaUtil.showToast(message) }
                    }
                } else {
                    val dataStr = json.getString("data")
                    if (dataStr == null) {
                        if (useProxyDetail) {
                            activity.getProxyDetail()
                        } else {
                            activity.post { activity.setPageMode(0) }
                        }
                    } else {
                        // The field is assigned on the calling thread before the post, so
                        // refreshAgentInfo reads the new bean when it runs.
                        activity.mAgentInfoBean = JSON.parseObject(json.getString("data"), AgentInfoBean::class.java)
                        activity.post { activity.refreshAgentInfo() }
                    }
                }
            } catch (_: Exception) {
                if (useProxyDetail) {
                    activity.getProxyDetail()
                } else {
                    activity.post { activity.setPageMode(0) }
                }
            }
        }
    }}
