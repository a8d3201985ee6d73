/*
 * Handles the course-guide response. A zero code with a non-null "data" string is parsed into a
 * GuideInfoBean stored on the activity, and the video and code are then shown on the UI thread.
 * Any other result toasts the response's "msg". Exceptions are printed and swallowed.
 */
package app.card.create.listener

import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean
import ai.cyvato.si_script.ui.activity.card.CardCourseActivity

import app.json.JsonParser
import app.json.util.JsonUtil
import app.media.MediaUtil

import com.alibaba.fastjson.JSONObject

class CardCourseResultHandler(private val activity: CardCourseActivity) : ApiCallback(activity) {
    override fun onSuccess(jsonObject: JSONObject?) {
        jsonObject ?: return
        try {
            val code = JsonUtil.toInteger(jsonObject["code"])
            val msg = jsonObject.getString("msg")
            // A null or non-zero code, or a missing "data" field, counts as failure; for example,
            // code 0 with no data still only toasts.
            if (code == null || code != 0 || jsonObject.getString("data") == null) {
                activity.runOnUiThread {
                    MediaUtil.showToast(msg)
                }
            } else {
                // The bean is assigned on the calling thread before showVideoAndCode is posted, so
                // the UI step always finds it set.
                activity.mGuideInfoBean = JsonParser.parseObject(jsonObject.getString("data"), GuideInfoBean::class.java)
                activity.runOnUiThread {
                    activity.showVideoAndCode()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
