package app.callback

import ai.cyvato.si_script.bean.share.ShareEnum
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import android.app.Activity

/**
 * Closes the card video's quick share dialog, then shares the video at videoPath.
 */
class QuickShareListener(
    private val holder: PriteRixManager,
    private val activity: Activity,
    private val videoPath: String
) : QuickShareVideoDialog.ShareListener {
    override fun onShare(text: String?, shareEnum: ShareEnum) {
        holder.quickShareDialog?.dismiss()
        VideoShareHelper.shareVideo(activity, videoPath, shareEnum, true)
    }
}
