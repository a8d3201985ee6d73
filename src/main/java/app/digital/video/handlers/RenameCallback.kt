/*
 * Sends a rename for the video passed to the rename dialog by posting JSON with its id and the
 * entered text as videoName, and SaveResultCallback handles the reply. Both confirm and cancel
 * first close the fragment's progress dialog.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.callback.HttpClient as ApiClient
import app.ui.dialog.RenameDialog
import com.alibaba.fastjson.JSONObject

/**
 * Renames the personal video handed to the rename dialog.
 */
class RenameCallback(
    private val fragment: DigitalAndCaptureVideoFragment
) : RenameDialog.InputDialogListener {

    override fun onConfirm(content: String?, vararg os: Any?) {
        fragment.progressDialog?.dismiss()
        if (os == null || os.size <= 0) return
        if (os[0] !is PersonalVideoInfo) return
        val pb = os[0] as PersonalVideoInfo
        val vid = pb.id
        // Only the exact channel PC selects the digital-api update endpoint; every other channel,
        // null included, uses the synthesis rename endpoint.
        val src = pb.channel == "PC"
        val rm = JSONObject()
        rm["id"] = vid
        rm["videoName"] = content
        val api: String = if (src) {
            "https://video.example/digital-api/video/saveOrUpdateVideo"
        } else {
            "https://video.example/guiyu-prompter-manager/robot/synthesis/rename"
        }
        val amc = SaveResultCallback(fragment)
        ApiClient.getInstance().postJson(api, rm.toJSONString(), amc, -1)
    }

    override fun onCancel(content: String?, vararg os: Any?) {fragment.progressDialog?.dismiss()}
}
