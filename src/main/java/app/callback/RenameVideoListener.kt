package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import android.text.TextUtils
import app.media.MediaUtil
import app.ui.dialog.RenameDialog
import com.alibaba.fastjson.JSONObject

/**
 * Rename dialog of the template videos: an empty name keeps the dialog open, otherwise the new name
 * of the video in os[0] is saved.
 */
class RenameVideoListener(private val owner: DigitalVideoManager) : RenameDialog.InputDialogListener {

    override fun onConfirm(name: String, vararg os: Any?) {
        if (TextUtils.isEmpty(name)) {
            MediaUtil.showToast(owner.context.getString(R.string.tip_rename))
            return
        }
        owner.inputDialog?.dismiss()
        val video = os?.firstOrNull() as? PriteRixVideoBean ?: return
        val id = video.id ?: return
        val json = JSONObject()
        json["id"] = id
        json["videoName"] = name
        ApiClient.getInstance().postJson("https://api.example/digital-api/video/saveOrUpdateVideo",
            json.toJSONString(), SimpleCallback(owner, name), -1)
    }

    override fun onCancel(str: String?, vararg os: Any?) {
        owner.inputDialog?.dismiss()
    }
}
