/*
 * Handles the rename dialog for a video. Confirming with a non-empty name closes the owner's
 * shareTip dialog. When the first extra argument is a PriteRixVideoBean with an id, it then posts
 * the new name with that id, and SubmitResponseCallback receives the owner and the name.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import android.text.TextUtils
import app.media.MediaUtil
import app.ui.dialog.RenameDialog
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class RenameDialogListener(owner: PriteRixManager) : RenameDialog.InputDialogListener {

    val owner: PriteRixManager

    /**
     * A video without an id sends nothing; the id is converted to Int before it goes into the
     * request body.
     */
    private fun submitRename(name: String, video: PriteRixVideoBean) {
        val id = video.id
        if (id != null) {
            val params: JSONObject = JSONObject().apply {
                put("id", id.toInt())
                put("videoName", name)
            }

            ApiClient.getInstance().postJson(
                "https://api.example/digital-api/video/saveOrUpdateVideo",
                params.toJSONString(),
                SubmitResponseCallback(this.owner, name),
                -1
            )
        }
    }

    override fun onConfirm(name: String, vararg os: Any?) {
        // An empty name shows a toast and returns before the dismiss below, so this code leaves
        // the dialog open for another try.
        if (TextUtils.isEmpty(name)) {
            MediaUtil.showToast(this.owner.context.getString(R.string.tip_rename))
            return
        }

        // The dialog is dismissed before the payload is checked. If os[0] is not a
        // PriteRixVideoBean, the dialog closes and nothing is sent.
        val dialog = this.owner.shareTip
        if (dialog != null) {
            dialog.dismiss()
        }

        if (os != null && os.isNotEmpty() && os[0] is PriteRixVideoBean) {
            this.submitRename(name, os[0] as PriteRixVideoBean)
        }
    }

    override fun onCancel(str: String?, vararg os: Any?) {
        val dialog = this.owner.shareTip
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    init {
        this.owner = owner
    }
}
