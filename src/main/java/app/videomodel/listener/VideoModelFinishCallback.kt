/*
 * On confirm, dismisses the activity's upgrade dialog if one exists and finishes the video
 * template screen; the message and arguments are ignored.
 */
package app.videomodel.listener

import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import app.dialog.ErrorDialogHelper

/**
 * 视频模板制作 - 关闭弹窗并结束页面
 */
class VideoModelFinishCallback(
    private val activity: VideoModelMakeActivity
) : ErrorDialogHelper.DialogCallback {

    override fun onConfirm(message: String?, vararg args: Any?) {
        activity.systemUpgradeDialog?.dismiss()
        activity.finish()
    }
}
