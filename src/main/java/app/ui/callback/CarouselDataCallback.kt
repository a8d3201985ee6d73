package app.ui.callback

import ai.cyvato.si_script.bean.fenrotec.CustomerCaseVideoItemBean
import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * Guide info callback of [CarouselVideoActivity]:
 *   - if code != 0 or data missing -> post { toast(msg) }
 *   - else parse GuideInfoBean from "data", fill customerCaseVideos and post [CarouselRefreshTask].
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun CarouselDataCallback(activity: CarouselVideoActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(obj: JSONObject?) {
        if (obj != null) {
            try {
                val code = obj.getInteger("code")
                val msg = obj.getString("msg")
                if (code != null && code == 0 && obj.getString("data") != null) {
                    // guideInfo is replaced before the video list is parsed, so it keeps the new
                    // value even if the list fails.
                    activity.guideInfo = JSON.parseObject(obj.getString("data"), GuideInfoBean::class.java)
                    val videos = JSON.parseArray(activity.guideInfo?.customerCase?.extValue, CustomerCaseVideoItemBean::class.java) ?: return
                    // The list is cleared and refilled in place rather than replaced.
                    activity.customerCaseVideos.clear()
                    activity.customerCaseVideos.addAll(videos)
                    // Passes this callback so the task can reach the activity.
                    activity.post(CarouselRefreshTask(0, activity))
                } else {
                    activity.post(CarouselRefreshTask(1, msg))
                }
            } catch (ex: Exception) {
                // Any parse failure is only logged: no toast and no refresh.
                ex.printStackTrace()
            }
        }
    }
}}
