/*
 * Handles the answer to a cancel confirmation for one video. Confirming closes the manager's
 * confirm dialog, shows a loading dialog and posts the video id with opusType 2, and
 * CardCancelCallback receives the result along with the same manager; cancelling only closes the
 * dialog.
 */
package app.callback

import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import app.dialog.LoadingDialog
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class CancelVideoListener(onConfirm: PriteRixManager, video: PriteRixVideoBean) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(content: String?, vararg os: Any?) {
        this.onConfirm.confirmDialog?.dismiss()
        val manager = this.onConfirm
        // The loading dialog is created on first use and reused by later confirmations through the
        // same manager.
        if (manager.loadingDialog == null) {
            manager.loadingDialog = LoadingDialog(manager.context)
        }
        val params = JSONObject()
        params["opusId"] = this.video.id
        params["opusType"] = 2
        manager.loadingDialog?.show()
        ApiClient.getInstance().postJson(
            "https://api.example/biz-api/cancel",
            params.toJSONString(),
            CardCancelCallback(manager), 15000
        )
    }

    override fun onCancel(content: String?, vararg os: Any?) {
        this.onConfirm.confirmDialog?.dismiss()
    }

    val onConfirm: PriteRixManager = onConfirm

    val video: PriteRixVideoBean = video
}
