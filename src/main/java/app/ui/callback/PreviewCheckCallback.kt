/*
 * Handles the preview check request of PreviewCheckVideoActivity. A failure or auth error gives
 * feedback and closes the loading dialog, and an update request goes to siUpdate. A non-null reply
 * posts PreviewResultTask and then LoadingDismissTask on the activity, in that order, so the
 * result is queued before the dialog closes.
 */
package app.ui.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity
import app.callback.HttpClient
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Network callback of [PreviewCheckVideoActivity].
 * - onFailure(msg): net-fail toast on the UI thread + post { loadingDialog.dismiss() }
 * - onAuthError(obj): siLogin + post { loadingDialog.dismiss() }
 * - onSuccess(obj): parse code/msg and post [PreviewResultTask]; the loading dialog is always dismissed afterwards
 */
class PreviewCheckCallback(val activity: PreviewCheckVideoActivity) : HttpClient.HttpCallback() {
    override fun onFailure(msg: String?) {
        val act = activity
        // The toast goes through runOnUiThread and the dismiss through post, so they are queued
        // separately.
        act.runOnUiThread { MediaUtil.showToastRes(act, R.string.si_base_net_fail) }
        val act2 = activity
        act2.post(Runnable {
            act2.loadingDialog.dismiss()
        })
    }

    override fun onAuthError(obj: JSONObject?) {
        // siLogin gets the raw error body; the dialog is closed afterwards whatever siLogin does.
        activity.siLogin(obj)
        val act = activity
        act.post(Runnable {
            act.loadingDialog.dismiss()
        })
    }

    override fun onUpdateRequired(obj: JSONObject?) {
        // The loading dialog is not dismissed on this path.
        activity.siUpdate(obj)
    }

    override fun onSuccess(obj: JSONObject?) {
        // A null body does nothing and leaves the loading dialog open.
        if (obj != null) {
            val act = activity
            // lastCode takes the current sequence before parsing, so it is set even when the reply
            // cannot be parsed.
            act.lastCode = act.sequence
            var exception = false
            try {
                val code = obj.getInteger("code")
                val msg = obj.getString("msg")
                // A missing code or msg cannot be passed to the task's non-null Int and String
                // parameters, so it throws and goes to catch without any task being posted.
                activity.post(PreviewResultTask(code, msg, activity))
            } catch (ex: Exception) {
                ex.printStackTrace()
                exception = true
            } finally {
                // This runs for every non-null body; type 1 marks a parse failure, but
                // LoadingDismissTask treats 0 and 1 the same.
                activity.post(LoadingDismissTask(if (exception) 1 else 0, activity))
            }
        }
    }
}
