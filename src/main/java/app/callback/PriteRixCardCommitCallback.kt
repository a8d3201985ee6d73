/*
 * Handles the card commit response for PriteRixManager. Code 0 or 200 toasts a success tip and
 * calls the listener's onComplete. Code 100021 shows a single-button, non-cancelable confirm
 * dialog, and any other code toasts the server message. All UI work is posted through
 * presenter.handler, and every callback ends by dismissing the loading dialog.
 */
package app.callback

import ai.cyvato.si_script.R
import app.media.MediaUtil
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject
import app.json.util.JsonUtil

/**
 * 卡片提交请求的回调
 */
class PriteRixCardCommitCallback(val presenter: PriteRixManager,) : HttpClient.HttpCallback() {

    override fun onSuccess(rst: JSONObject) {
        val disLoadingAction = Runnable {
            presenter.loadingDialog?.dismiss()
        }
        val committedAction = Runnable {
            MediaUtil.showToast(presenter.context.getString(R.string.tip_card_commit_success))
            presenter.listener?.onComplete()
        }

        try {
            val code = JsonUtil.toInteger(rst["code"])
            // Success needs a non-null code equal to 0 or 200; a null code falls into the error
            // branch and toasts the message.
            if ((code != null && code == 0) || (code != null && 200 == code)) {
                presenter.handler.post(committedAction)
            } else {
                presenter.handler.post {
                    // Code 100021 marks a missing video model. The tipDialog is created once and
                    // reused on later errors: it is dismissed, reconfigured, and then shown only
                    // if it is not already showing.
                    if ((code != null && 100021 == code)) {
                        // 视频模型不存在
                        if (presenter.tipDialog == null) {
                            presenter.tipDialog = ConfirmDialog(presenter.context, null, true)
                        }
                        presenter.tipDialog?.dismiss()
                        presenter.tipDialog?.apply {
                            title = presenter.context.getString(R.string.tv_recording_back_title)
                            setMessage(presenter.context.getString(R.string.tv_video_model_not_exist))
                            confirmText = presenter.context.getString(R.string.tv_i_see)
                            singleButton = true
                            setCancelable(false)
                        }
                        if (presenter.tipDialog?.isShowing == false) {
                            presenter.tipDialog?.show()
                        }
                    } else {
                        MediaUtil.showToast(rst.getString("message"))
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This is posted in finally so the loading dialog closes even if reading the code
            // throws.
            presenter.handler.post(disLoadingAction)
        }
    }

    override fun onFailure(error: String?) {
        presenter.handler.post {
            presenter.loadingDialog?.dismiss()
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
