package app.digital.handler

import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.digital.EditTextActivity
import com.alibaba.fastjson.JSONObject

// ApiCallback is an inner class of BaseActivity, so the activity serves as its outer instance
fun EditTextSaveCallback(activity: EditTextActivity): BaseActivity.ApiCallback = with(activity) { object : BaseActivity.ApiCallback() {
    override fun onSuccess(response: JSONObject?) {
        if (response != null) {
            try {
                // Result handling runs later on the activity's queue; a null response is ignored.
                activity.post(EditTextSaveRunnable(response, activity))
            } catch (e: java.lang.Exception) {
            }
        }
    }
}}
