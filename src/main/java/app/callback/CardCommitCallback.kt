/*
 * Handles the server reply to a card commit for a DigitalVideoManager host, and routes every UI
 * step through host.handler. Errors that arrive before a reply only dismiss the loading dialog, if
 * one exists. Codes 0 and 200 post CardCommitResultTask kind 0, code 100021 opens a blocking exit
 * dialog, and other codes toast the message. The finally block always posts kind 1, which
 * dismisses the loading dialog after the others.
 */
package app.callback

import ai.cyvato.si_script.R
import app.media.MediaUtil
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class CardCommitCallback(val host: DigitalVideoManager) : ApiClient.JsonCallback() {
    override fun onFailure(msg: String) {
        host.handler.post { if (host.loadingDialog != null) host.loadingDialog!!.dismiss() }
    }

    override fun onAuthError(`object`: JSONObject) {
        host.handler.post { if (host.loadingDialog != null) host.loadingDialog!!.dismiss() }
    }

    override fun onSuccess(rst: JSONObject) {
        try {
            val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst["code"])
            if (code == null || code != 0 && code != 200) {
                host.handler.post {
                    // A null code also falls into the toast branch, so only exactly 100021 reaches
                    // the dialog.
                    if (code == null || code != 100021) MediaUtil.showToast(rst.getString("message"))
                    else {
                        // The exit dialog is created once and then reused. An open one is
                        // dismissed, reconfigured as a single-button, non-cancelable notice, and
                        // shown again only if it is not already showing.
                        if (host.exitDialog == null) host.exitDialog = ConfirmDialog(host.context, null, true)
                        if (host.exitDialog != null) host.exitDialog!!.dismiss()
                        if (host.exitDialog != null) {
                            host.exitDialog!!.title = host.context!!.getString(R.string.tv_recording_back_title)
                            host.exitDialog!!.message = host.context!!.getString(R.string.tv_video_model_not_exist)
                            host.exitDialog!!.confirmText = host.context!!.getString(R.string.tv_i_see)
                            host.exitDialog!!.singleButton = true
                            host.exitDialog!!.setCancelable(false)
                        }

                        if (host.exitDialog != null && !host.exitDialog!!.isShowing()) {
                            if (host.exitDialog != null) host.exitDialog!!.show()
                        }
                    }
                }
            } else host.handler.post(CardCommitResultTask(0, this))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            host.handler.post(CardCommitResultTask(1, this))
        }
    }

    override fun onUpdateRequired(`object`: JSONObject) {
        host.handler.post { if (host.loadingDialog != null) host.loadingDialog!!.dismiss() }
    }
}
