package app.setting.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.setting.AboutOurActivity
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.TypeUtils

/**
 * Handles the version-query response. All effects on the activity are posted rather than run here.
 */
// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun VersionCheckCallback(activity: AboutOurActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            var code = TypeUtils.castToInt(rst["code"])
            var msg = rst.getString("msg")
            // Only code 0 with non-null data counts as success. Anything else posts msg to be
            // shown as a toast.
            if (code != null && code == 0 && rst.getString("data") != null) {
                val data = rst.getString("data")
                val baseConfigBean = JSON.parseObject(data, BaseConfigBean::class.java)
                activity.mBaseConfigItemBean = baseConfigBean?.android
                activity.post(ResultRunnable(0, activity))
            } else {
                activity.post(ResultRunnable(1, msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.post(ResultRunnable(1, activity.getString(R.string.si_base_net_fail)))
        }
    }
}}
