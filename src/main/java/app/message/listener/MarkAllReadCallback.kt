/*
 * Builds a callback that, on success, marks every loaded message read and redraws the list, or
 * else toasts the server's message. The response is parsed on the calling thread, while the list
 * update and refresh run on the UI thread under the activity's lock.
 */
package app.message.listener

import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.message.MessageListActivity
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil
import com.alibaba.fastjson.util.TypeUtils

// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun MarkAllReadCallback(activity: MessageListActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = TypeUtils.castToInt(rst["code"])
            val message = rst.getString("message")
            activity.runOnUiThread {
                // Codes 0 and 200 both count as success; a null or any other code shows the toast
                // instead.
                if (code == 0 || code == 200) {
                    synchronized(activity.lock) {
                        activity.messages.forEach {
                            it.readFlag = 1
                        }
                    }
                    activity.mMsgAdapter?.notifyDataSetChanged()
                } else {
                    MediaUtil.showToast(message)
                }
            }
        } catch (ignore: Exception) {

        }
    }
}}
