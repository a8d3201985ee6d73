/*
 * Runs after the delete confirm dialog, and the video's channel picks the request. APP videos are
 * posted as JSON with videoId and videoType, and DeleteResponseCallback handles the reply. Every
 * other channel is sent as a GET with the id in the query, and DeleteResultCallback handles that
 * reply.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.callback.HttpClient as ApiClient
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject

/**
 * Deletes the personal video handed to the confirm dialog.
 */
class DeleteVideoCallback(
    private val fragment: DigitalAndCaptureVideoFragment
) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(content: String?, vararg os: Any?) {
        fragment.spareDialog?.dismiss()
        // The spare dialog is already dismissed, so a missing or wrongly typed argument just ends
        // here with nothing sent.
        if (os == null || os.size <= 0) return
        if (os[0] !is PersonalVideoInfo) return
        val pb = os[0] as PersonalVideoInfo
        // The match is exact, so a null or differently cased channel takes the GET branch.
        if (pb.channel == "APP") {
            val ob = JSONObject()
            ob["videoId"] = pb.id
            ob["videoType"] = pb.videoType
            val rmc = DeleteResponseCallback(fragment)
            ApiClient.getInstance().postJson(
                "https://api.example/prompter-manager//synthesis/deleteUnion",
                ob.toJSONString(),
                rmc,
                -1
            )
        } else {
            val rcc = DeleteResultCallback(fragment)
            ApiClient.getInstance().get(
                "https://video.example/digital-api/video/delVideo?videoId=" + pb.id,
                rcc
            )
        }
    }

    override fun onCancel(content: String?, vararg os: Any?) {fragment.spareDialog?.dismiss()}
}
