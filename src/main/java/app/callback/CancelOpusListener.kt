package app.callback

import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import app.dialog.LoadingDialog
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject

/**
 * Confirm dismisses the manager's cancel dialog, then asks the server to stop making this one
 * video. Cancel only dismisses the dialog.
 */
class CancelOpusListener(private val manager: DigitalVideoManager, private val video: PriteRixVideoBean) :
    ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(content: String?, vararg os: Any?) {
        manager.makeVideoDialog?.dismiss()
        if (manager.loadingDialog == null) {
            manager.loadingDialog = LoadingDialog(manager.context)
        }
        val json = JSONObject()
        json["opusId"] = video.id
        json["opusType"] = 2
        manager.loadingDialog?.show()
        ApiClient.getInstance().postJson("https://api.example/biz-api/cancel", json.toJSONString(), AudioSaveTask(manager), 15000)
    }

    override fun onCancel(content: String?, vararg os: Any?) {
        manager.makeVideoDialog?.dismiss()
    }
}
