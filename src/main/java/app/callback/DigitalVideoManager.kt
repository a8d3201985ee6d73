/*
 * Holds the context, handler and dialogs used to act on digital-human videos, and starts the
 * network calls for those actions. Deleting asks for confirmation and then sends one request per
 * video. Checking status either shows an error dialog or posts a batch request that
 * CardCommitCallback handles. Editing opens VideoModelMakeActivity in edit mode. Fetching the PC
 * URL runs through CommonConfigManager, PcUrlConfigCallback and CopyPcUrlRunnable, which read
 * handler and context from here. The dialog fields are public and nullable so classes given this
 * manager can reach them.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import app.dialog.LoadingDialog
import app.ui.dialog.ActionListDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.RenameDialog
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class DigitalVideoManager(handler: Handler, context: Context, listener: VideoActionListener?) {

    /**
     * Every item in the list is deleted when the user confirms. Each call
     * replaces deleteDialog with a new instance.
     */
    fun confirmDelete(callback: () -> Unit, list: List<PriteRixVideoBean>) {
        val confirmDialogListener: ConfirmDialog.ConfirmDialogListener = object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm(content: String?, vararg os: Any?) {
                deleteDialog?.dismiss()
                // Each item's id goes into its own delete request. The callback is passed on
                // to DigitalVideoDeleteCallback.
                for (item in list) {
                    ApiClient.getInstance().get(
                        "https://api.example/digital-api/video/delVideo?videoId=" + item.id,
                        DigitalVideoDeleteCallback(this@DigitalVideoManager, callback)
                    )
                }
            }

            override fun onCancel(content: String?, vararg os: Any?) {
                deleteDialog?.dismiss()
            }
        }
        // Two or more videos get the batch text formatted with the count, so 3 items show the
        // batch tip with 3. One item, or an empty list, gets the single-video text. An empty list
        // still shows the dialog, and confirming it then sends no request.
        val message = if (list.size > 1) context.getString(R.string.tv_model_video_batch_del_tip, list.size) else context.getString(
            R.string.tv_model_video_del_tip
        )
        deleteDialog = ConfirmDialog(context, confirmDialogListener, false)
        deleteDialog?.title = context.getString(R.string.tv_recording_back_title)
        deleteDialog?.message = message
        deleteDialog?.tipText = null
        deleteDialog?.cancelText = context.getString(R.string.tv_fail_train_cancel)
        deleteDialog?.confirmText = context.getString(R.string.tv_confirm)
        deleteDialog?.highlightConfirm = true
        deleteDialog?.show()
    }

    fun startEdit(mVideoModelVideoBean: PriteRixVideoBean?) {
        // The ActivityBean carries the EDIT type and the given video, which may be null, to
        // VideoModelMakeActivity as an extra under INTENT_KEY_ACTIVITY_BEAN.
        val intent = Intent(this.context, VideoModelMakeActivity::class.java)
        val bean = ActivityBean()
        bean.mVideoModelType = ActivityBean.MakeVideoModelEnum.EDIT
        bean.mVideoModelVideoBean = mVideoModelVideoBean
        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)
        this.context.startActivity(intent)
    }

    fun requestPcUrl() {
        CommonConfigManager.getInstance().fetchBaseConfig(PcUrlConfigCallback(this))
    }

    fun checkVideoStatus(
        bean: CardInfoBean,
        videoBean: PriteRixVideoBean
    ) {
        // Any status other than 1 counts as an error. The video is not submitted, the error dialog
        // is shown, and a loading dialog left open by an earlier check is closed.
        if (1 != bean.status) {
            // The error dialog is built once with no listener and then reused; its texts are set
            // again on every call.
            if (this.statusErrorDialog == null) {
                this.statusErrorDialog = ConfirmDialog(
                    this.context,
                    null as ConfirmDialog.ConfirmDialogListener?,
                    true
                )
            }
            this.statusErrorDialog?.dismiss()
            this.statusErrorDialog?.title =
                this.context.getString(R.string.tv_recording_back_title)
            this.statusErrorDialog?.setMessage(
                this.context.getString(R.string.tv_model_status_error_tip)
            )
            this.statusErrorDialog?.confirmText = this.context.getString(R.string.tv_i_see)
            this.statusErrorDialog?.highlightConfirm = true
            this.statusErrorDialog?.setCancelVisible(false)
            if (this.statusErrorDialog?.isShowing == false) {
                this.statusErrorDialog?.show()
            }
            this.loadingDialog?.dismiss()
        } else {
            // On status 1 the loading dialog is created lazily and shown if hidden, and it is not
            // dismissed here; the request result goes to CardCommitCallback with this manager.
            if (this.loadingDialog == null) {
                this.loadingDialog =
                    LoadingDialog(this.context)
            }
            if (this.loadingDialog?.isShowing == false) {
                this.loadingDialog?.show()
            }
            val params = JSONObject()
            params.put("videoId", videoBean.id)
            ApiClient.getInstance().postJson(
                "https://api.example/biz-api/batch",
                params.toJSONString(),
                CardCommitCallback(this),
                15000
            )
        }
    }

    /**
     * The dialog fields start null and are filled by the code that shows them. deleteDialog is
     * replaced on each confirmDelete, while loadingDialog and statusErrorDialog are kept once
     * created.
     */
    var buyTimeManager: BuyPriteRixTimeManager? = null
    var confirmDialog: ActionListDialog? = null
    var deleteDialog: ConfirmDialog? = null
    var errorDialog: ConfirmDialog? = null
    var exitDialog: ConfirmDialog? = null
    /**
     * PcUrlConfigCallback posts CopyPcUrlRunnable to this handler, so the clipboard write and the
     * toast run on its thread.
     */
    val handler: Handler = handler
    var inputDialog: RenameDialog? = null
    var loadingDialog: LoadingDialog? = null
    var makeVideoDialog: ConfirmDialog? = null
    val listener: VideoActionListener? = listener
    var pendingDialog: ActionListDialog? = null
    var quickShareDialog: QuickShareVideoDialog? = null
    var statusErrorDialog: ConfirmDialog? = null
    var tipDialog: ActionListDialog? = null
    val context: Context = context

    /**
     * Host callbacks for video actions: a generic action, plus edit and delete, which each receive
     * the video, possibly null.
     */
    interface VideoActionListener {
        fun onAction()
        fun onEdit(videoBean: PriteRixVideoBean?)
        fun onDelete(videoBean: PriteRixVideoBean?)
    }
}
