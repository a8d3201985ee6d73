package app.digital.handler

import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.digital.EditTextActivity
import com.alibaba.fastjson.JSONObject

class EditTextSaveCallback(val activity: EditTextActivity) : BaseActivity.ApiCallback() {
    override fun onSuccess(response: JSONObject?) {
        if (response != null) {
            try {
                // Result handling runs later on the activity's queue; a null response is ignored.
                activity.post(EditTextSaveRunnable(response, this))
            } catch (e: java.lang.Exception) {
            }
        }
    }
}
