/*
 * Builds a callback that, on success, marks only the captured item read and redraws the list, or
 * else toasts the server's message. The flag change and the adapter refresh both run on the UI
 * thread inside the activity's lock.
 */
package app.message.listener

import ai.cyvato.si_script.bean.message.MessageListItemBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.message.MessageListActivity
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil
import com.alibaba.fastjson.util.TypeUtils

// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun MarkOneReadCallback(activity: MessageListActivity, item: MessageListItemBean): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = TypeUtils.castToInt(rst["code"])
            val message = rst.getString("message")
            activity.runOnUiThread {
                // Only code 0 counts as success here, unlike the mark-all callback, which also
                // accepts 200.
                if(code != null && code == 0) {
                    synchronized(activity.lock) {
                        item.readFlag = 1
                        activity.mMsgAdapter?.notifyDataSetChanged()
                    }
                }else {
                    MediaUtil.showToast(message)
                }
            }
        }catch (ignore: Exception) {

        }
    }
}}
