/*
 * Closes the activity's insert dialog on both confirm and cancel; only confirm can go on to select
 * a digital human by id.
 */
package app.videomodel.listener

import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import app.ui.dialog.ConfirmDialog

/**
 * 视频模板制作 - 弹窗回调：关闭弹窗，成功时按返回的 id 选中数字人
 */
class VideoModelProgressCallback(
    private val activity: VideoModelMakeActivity
) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(message: String?, vararg args: Any?) {
        activity.insertDialog?.dismiss()
        // For example, onConfirm(null, 42) selects digital 42, while empty args or a non-Int first
        // value select nothing.
        if (!args.isNullOrEmpty() && args[0] is Int) {
            activity.selectDigitalById(args[0] as Int, true)
        }
    }

    override fun onCancel(message: String?, vararg args: Any?) {
        activity.insertDialog?.dismiss()
    }
}
