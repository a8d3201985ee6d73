/*
 * fetchRestTime sends two independent requests: one for the available duration of the record's
 * digital robot and one for the account purchase info. On code 0 with data, RestTimeCallback
 * parses a RestTimeBean and writes its totalDuration into record.digital.mRestTime. It then posts
 * a task that hands the bean to the listener and runs the given runnable, while any other code
 * toasts the reply's msg and leaves the runnable unrun. AccountCallback posts the parsed account
 * to the listener only on code 0 with data, and both callbacks ignore auth and update errors.
 */
package app.callback

import ai.cyvato.si_script.bean.account.AccountBean
import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.digital.RestTimeBean
import android.content.Context
import android.os.Handler
import app.dialog.ErrorDialogHelper
import app.json.JsonParser
import app.json.util.JsonUtil
import app.media.MediaUtil
import app.text.TextHelper
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject

class RestTimeManager(
    val handler: Handler,
    val context: Context,
    val listener: GenerateCallback?
) {

    var restTimeDialog: ErrorDialogHelper? = null
    var tipDialog: ConfirmDialog? = null
    var purchaseDialog: ConfirmDialog? = null
    var buyDialog: ConfirmDialog? = null
    var noticeDialog: ConfirmDialog? = null

    fun fetchRestTime(bean: RecordScriptBean?, runnable: Runnable?) {
        // A null record or digital sends neither request, and the runnable is never run.
        if (bean == null || bean.digital == null) {
            return
        }
        val digital = bean.digital
        HttpClient
            .getInstance()
            .get(
                TextHelper.newBuilderFrom("https://api.example/guiyu-prompter-manager/synthesis/getAvailableDuration?robotId=")
                    .append(if (digital != null) digital.id else "")
                    .toString(),
                RestTimeCallback(this, bean, runnable)
            )
        // Sent without waiting for the first request, with an empty body and -1 as the last
        // argument.
        HttpClient
            .getInstance()
            .postJson(
                "https://api.example/guiyu-prompter-manager/purchase/account",
                "",
                AccountCallback(this),
                -1
            )
    }

    class RestTimeCallback(
        private val owner: RestTimeManager,
        private val record: RecordScriptBean?,
        private val runnable: Runnable?
    ) : HttpClient.HttpCallback() {

        private class ToastTask(private val text: String?) : Runnable {
            override fun run() {
                MediaUtil.showToast(text)
            }
        }

        private class RestTimeResultTask(
            private val restTime: RestTimeBean?,
            private val callback: RestTimeCallback
        ) : Runnable {
            override fun run() {
                // The listener is skipped if parseObject returned null.
                if (restTime != null) callback.owner.listener?.onRestTime(restTime)
                // Runs whether or not parsing gave a bean, but only on the success path.
                callback.runnable?.run()
            }
        }

        override fun onSuccess(result: JSONObject?) {
            if (result == null) {
                return
            }
            try {
                val code = JsonUtil.asInt(result.get("code"))
                val serverMsg = result.getString("msg")
                // Example: {"code":0,"data":null} and {"code":1} both toast msg, and only code 0
                // with non-null data is parsed. This reply's text is read from "msg", not
                // "message".
                if (code == null || code != 0 || result.getString("data") == null) {
                    owner.handler.post(ToastTask(serverMsg))
                } else {
                    val restTime = JsonParser.parseObject(result.getString("data"), RestTimeBean::class.java)
                    val digital = record?.digital
                    if (digital != null && restTime != null) {
                        // Written before posting, so by the time onRestTime runs the record
                        // already holds the new duration.
                        digital.mRestTime = restTime.totalDuration
                    }
                    owner.handler.post(RestTimeResultTask(restTime, this))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAuthError(result: JSONObject) {}

        override fun onUpdateRequired(result: JSONObject) {}
    }

    /**
     * Code 0 with data hands the account (coin balance) to the listener; other results are dropped.
     */
    class AccountCallback(private val owner: RestTimeManager) : HttpClient.HttpCallback() {

        override fun onSuccess(result: JSONObject?) {
            if (result == null) {
                return
            }
            try {
                val code = JsonUtil.asInt(result.get("code"))
                // A null code compares unequal to 0, so a reply without a code is dropped.
                if (code == 0 && result.getString("data") != null) {
                    val account = JsonParser.parseObject(result.getString("data"), AccountBean::class.java)
                    // account can be null when parseObject returns null, and onAccount accepts a
                    // null value.
                    owner.handler.post { owner.listener?.onAccount(account) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAuthError(result: JSONObject) {}

        override fun onUpdateRequired(result: JSONObject) {}
    }

    interface GenerateCallback {
        fun onError(message: String?)
        fun onAccount(account: AccountBean?)
        fun onRestTime(restTime: RestTimeBean)
        fun onTaskFinished(runnable: Runnable?)
    }
}
