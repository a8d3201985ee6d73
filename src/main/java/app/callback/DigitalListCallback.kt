/*
 * Turns a digital-bean list reply into a launch of the caller's Intent. It picks the bean whose id
 * matches the stored "last_used_digital_id" pref, or else the first filtered bean. It wraps that
 * bean in a RecordScriptBean carrying queryScript, puts the record in the Intent and starts the
 * activity through util.mainHandler. The loading dialog is dismissed on every reply path; on
 * success, the dismiss is queued only after the launch.
 */
package app.callback

import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.manager.MainPageUtil
import android.content.Intent
import app.json.JsonParser
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class DigitalListCallback(
    private val util: MainPageUtil,
    private val queryScript: Int,
    private val intent: Intent
) : ApiClient.JsonCallback() {

    // kind 0：打开目标页面；kind 1：关闭加载框
    class DigitalListRunnable(private val kind: Int, private val payload: Any) : Runnable {
        /**
         * Runs on the main handler and casts payload according to kind, so each caller must pair
         * kind with a DigitalListCallback payload as onSuccess does.
         */
        override fun run() {
            when (kind) {
                0 -> {
                    val callback = payload as DigitalListCallback
                    callback.util.context.startActivity(callback.intent)
                }
                1 -> (payload as DigitalListCallback).util.loadingDialog.dismiss()
                else -> throw NullPointerException()
            }
        }
    }

    override fun onFailure(s: String?) {
        util.mainHandler.post { util.loadingDialog.dismiss() }
    }

    override fun onAuthError(json: JSONObject?) {
        util.mainHandler.post { util.loadingDialog.dismiss() }
    }

    override fun onSuccess(json: JSONObject?) {
        if (json == null) {
            util.mainHandler.post(DigitalListRunnable(1, this))
            return
        }
        try {
            val beans = JsonParser.parseArray(json.getString("data"), DigitalBean::class.java)
            val filteredBeans = DigitalBean.filter(beans, true)
            val lastId = MediaUtil.getIntPref("last_used_digital_id")
            var target: DigitalBean? = null
            for (b in filteredBeans) {
                if (b != null && b.id == lastId) {
                    target = b
                    break
                }
            }
            if (target == null) {
                // With an empty filtered list this index throws; the catch logs the error, no
                // launch is posted, and the finally still dismisses the dialog.
                target = filteredBeans[0]
            }
            // The record carries no script and has type NULL; only the digital bean and the
            // queryScript value are set on it.
            val recordBean = RecordScriptBean(target, null, RecordScriptTypeEnum.NULL)
            recordBean.mNeedQueryScript = queryScript
            intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", recordBean)
            util.mainHandler.post(DigitalListRunnable(0, this))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            util.mainHandler.post(DigitalListRunnable(1, this))
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        util.mainHandler.post { util.loadingDialog.dismiss() }
    }
}
