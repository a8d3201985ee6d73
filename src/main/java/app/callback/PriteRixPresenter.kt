/*
 * PriteRixManager carries the handler, context, optional listener and dialog fields that the
 * callbacks in this package read through their owner reference. Its companion functions load the
 * PC url via GotoPcEditCallback and commit a card, and showDeleteConfirm asks before sending one
 * delete request per video. checkCardStatus shows an error dialog for any status other than 1. For
 * status 1 it shows the loading dialog and posts the video id, leaving that dialog open for the
 * reply callback to close.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import android.content.Context
import android.os.Handler
import app.dialog.LoadingDialog
import app.text.TextHelper
import app.ui.dialog.ActionListDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.RenameDialog
import com.alibaba.fastjson.JSONObject

class PriteRixManager(
    val handler: Handler,
    val context: Context,
    val listener: PriteRixListener?
) {
    /**
     * All dialog fields start null. checkCardStatus creates errorDialog and loadingDialog on first
     * use and then reuses them, while showDeleteConfirm builds a new deleteDialog on each call.
     */
    var deleteDialog: ConfirmDialog? = null
    var confirmDialog: ConfirmDialog? = null
    var batchCallback: ActionListDialog? = null
    var videoCallback: ActionListDialog? = null
    var loadingDialog: LoadingDialog? = null
    var cancelCallback: ActionListDialog? = null
    var buyTimeManager: BuyPriteRixTimeManager? = null
    var errorDialog: ConfirmDialog? = null
    var tipDialog: ConfirmDialog? = null
    var shareTip: RenameDialog? = null
    var quickShareDialog: QuickShareVideoDialog? = null

    companion object {
        @JvmStatic
        fun loadPcUrl(presenter: PriteRixManager) {
            CommonConfigManager
                .getInstance()
                .fetchBaseConfig(GotoPcEditCallback(presenter))
        }

        @JvmStatic
        fun checkCardStatus(presenter: PriteRixManager, cardInfo: CardInfoBean, video: PriteRixVideoBean) {
            val status = cardInfo.status
            // A null status or any value other than 1, such as 0 or 2, takes this branch and sends
            // no request.
            if (status == null || 1 != status) {
                if (presenter.errorDialog == null) {
                    presenter.errorDialog = ConfirmDialog(presenter.context, null, true)
                }
                // The reused dialog is dismissed and reset to this content, then shown only if it
                // is not already showing.
                presenter.errorDialog?.dismiss()
                presenter.errorDialog?.title = presenter.context.getString(R.string.tv_recording_back_title)
                presenter.errorDialog?.setMessage(presenter.context.getString(R.string.tv_model_status_error_tip))
                presenter.errorDialog?.confirmText = presenter.context.getString(R.string.tv_i_see)
                presenter.errorDialog?.highlightConfirm = true
                presenter.errorDialog?.setCancelVisible(false)
                val dialog = presenter.errorDialog
                if (dialog != null && !dialog.isShowing) {
                    presenter.errorDialog?.show()
                }
                // Closes a loading dialog left from an earlier step, since no request will follow
                // to close it.
                presenter.loadingDialog?.dismiss()
                return
            }
            // The loading dialog stays up until PriteRixCardCommitCallback handles the reply.
            if (presenter.loadingDialog == null) {
                presenter.loadingDialog = LoadingDialog(presenter.context)
            }
            val loadingDialog = presenter.loadingDialog
            if (loadingDialog != null && !loadingDialog.isShowing) {
                presenter.loadingDialog?.show()
            }
            val builder = JSONObject()
            // The body is a JSON object holding only videoId, for example {"videoId":42}.
            builder.put("videoId", video.id)
            HttpClient
                .getInstance()
                .postJson(
                    "https://api.example/biz-api/batch",
                    builder.toJSONString(),
                    PriteRixCardCommitCallback(presenter),
                    15000
                )
        }
    }

    /**
     * The batch delete of the create tab's manage mode: the same confirm, for a Java Function0.
     */
    fun deleteVideos(onDone: () -> Any?, list: List<PriteRixVideoBean>) = showDeleteConfirm({ onDone() }, list)

    /**
     * One request is sent for the id of each video in list when the user confirms.
     */
    fun showDeleteConfirm(onDone: () -> Unit, list: List<PriteRixVideoBean>) {
        // The listener closes over list and onDone, and it dismisses whatever deleteDialog holds
        // at click time.
        deleteDialog = ConfirmDialog(context, object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm(content: String?, vararg parameters: Any?) {
                deleteDialog?.dismiss()
                // Each video gets its own request and its own DeleteVideoCallback. Some deletes
                // can succeed while others fail, and each success toasts separately.
                for (video in list) {
                    HttpClient
                        .getInstance()
                        .get(
                            TextHelper.newBuilderFrom("https://api.example/digital-api/video/delVideo?videoId=")
                                .append(video.id)
                                .toString(),
                            DeleteVideoCallback(this@PriteRixManager, onDone)
                        )
                }
            }

            override fun onCancel(content: String?, vararg parameters: Any?) {
                deleteDialog?.dismiss()
            }
        }, false)
        // Example: three videos use the batch text with 3 filled in, and one video uses the
        // single-video text. An empty list also gets the single text, and confirming then sends
        // nothing.
        val confirmMsg = if (list.size > 1) {
            context.getString(R.string.tv_card_batch_del_tip, list.size)
        } else {
            context.getString(R.string.tv_card_del_tip)
        }
        deleteDialog?.title = context.getString(R.string.tv_recording_back_title)
        deleteDialog?.message = confirmMsg
        deleteDialog?.tipText = null
        deleteDialog?.cancelText = context.getString(R.string.tv_fail_train_cancel)
        deleteDialog?.confirmText = context.getString(R.string.tv_confirm)
        deleteDialog?.highlightConfirm = true
        deleteDialog?.show()
    }

    /**
     * CardCancelCallback calls onComplete after a cancel, whether the cancel succeeded or failed.
     */
    interface PriteRixListener {
        fun onComplete()
        fun onView(video: PriteRixVideoBean)
        fun onDelete(video: PriteRixVideoBean)
    }
}
