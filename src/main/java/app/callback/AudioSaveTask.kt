/*
 * Handles the response of a save request for DigitalVideoManager: a code of 0 or 200 fires the
 * presenter's listener, and any other code toasts the server message. Each callback posts its UI
 * work through presenter.handler, and every path dismisses the presenter's loading dialog.
 */
package app.callback

import ai.cyvato.si_script.R
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.util.JsonUtil

class AudioSaveTask(
    val presenter: DigitalVideoManager,
) : HttpClient.HttpCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = JsonUtil.toInteger(rst["code"])
            // A null code counts as failure, so the message branch runs.
            if ((code != null && code == 0) || (code != null && 200 == code) ) {
                presenter.handler.post {
                    presenter.listener?.onAction()
                }
            } else {
                presenter.handler.post {
                    MediaUtil.showToast(rst.getString("message"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs in finally, so the dialog is dismissed even after an exception in the
            // parsing above.
            presenter.handler.post {
                presenter.loadingDialog?.dismiss()
            }
        }
    }

    override fun onFailure(error: String?) {
        presenter.handler.post {
            MediaUtil.showToast(presenter.context.getString(R.string.tv_card_video_status_cancel_fail))
            presenter.loadingDialog?.dismiss()
            // A transport failure still fires the listener after the toast, unlike a non-success
            // code.
            presenter.listener?.onAction()
        }
    }

    override fun onAuthError(result: JSONObject?) {
        presenter.handler.post {
            presenter.loadingDialog?.dismiss()
        }
    }

    override fun onUpdateRequired(result: JSONObject?) {
        presenter.handler.post {
            presenter.loadingDialog?.dismiss()
        }
    }

}
