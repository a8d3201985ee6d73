/*
 * Runs after the cancel-task confirm dialog: confirm closes the fragment's cancel tip dialog,
 * shows the loading indicator if it is not already visible and sends a cancel request keyed by the
 * video's id, with a 15000 timeout and SiAccountCallback handling the reply.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.callback.HttpClient as ApiClient
import app.ui.dialog.ConfirmDialog
import java.util.HashMap

/**
 * Cancels the queued synthesis task handed to the confirm dialog.
 */
class CancelTaskCallback(
    private val fragment: DigitalAndCaptureVideoFragment
) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(content: String?, vararg os: Any?) {
        fragment.cancelTipDialog?.dismiss()
        // Returns without a request unless the first dialog argument is a PersonalVideoInfo.
        if (os == null || os.size <= 0) return
        if (os[0] !is PersonalVideoInfo) return
        val pb = os[0] as PersonalVideoInfo
        if (!fragment.loadingHelper.isShowing()) {
            fragment.loadingHelper.show()
        }
        // 取消任务
        ApiClient.getInstance().request(
            "https://video.example/guiyu-prompter-manager/synthesis/cancelSynthesisTask?id=" + pb.id,
            HashMap(),
            SiAccountCallback(fragment),
            15000
        )
    }

    override fun onCancel(content: String?, vararg os: Any?) {fragment.cancelTipDialog?.dismiss()}
}
