package app.fenrotec.callbacks

import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import ai.cyvato.si_script.ui.activity.common.BaseActivity.ApiCallback
import com.alibaba.fastjson.JSONObject

// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun FenroTecVideoResultCallback(
    activity: FenroTecVideoActivity
): ApiCallback = with(activity) {
    // The activity is the outer instance that the inner ApiCallback requires.
    object : ApiCallback() {

        override fun onSuccess(response: JSONObject?) {
            // Ensure response is not null before processing
            response ?: return

            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(response["code"])
                val msg = response.getString("msg")

                // Only code 0 with non-null data loads the guide. Every other response shows msg
                // as a toast.
                if (code != null && code == 0 && response.getString("data") != null) {
                    // guideInfo is assigned before the runnable is posted, so setWxQrcode and
                    // openVideo see it.
                    activity.guideInfo = com.alibaba.fastjson.JSON.parseObject(
                        response.getString("data"),
                        GuideInfoBean::class.java
                    )
                    // Success: Post task to initialize UI/Video
                    activity.post(ResultRunnable(0, activity))
                } else {
                    // Error: Post task to show Toast message
                    activity.post(ResultRunnable(1, msg))
                }
            } catch (e: Exception) {
                // A parse failure is only logged, and neither runnable is posted.
                e.printStackTrace()
            }
        }
    }
}
