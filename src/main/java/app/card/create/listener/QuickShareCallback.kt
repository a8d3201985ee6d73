/*
 * Handles a pick in the quick-share dialog. The dialog is dismissed first. The video is then
 * shared with the chosen type, but only when a URL was supplied.
 */
package app.card.create.listener

import ai.cyvato.si_script.bean.share.ShareEnum
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import app.callback.VideoShareHelper

class QuickShareCallback(private val activity: VideoMakeSuccessActivity) : QuickShareVideoDialog.ShareListener {
    override fun onShare(shareUrl: String?, type: ShareEnum) {
        activity.mQuickShareVideoDialog?.dismiss()

        if (shareUrl != null) {
            VideoShareHelper.shareVideo(activity, shareUrl, type, true)
        }
    }
}
