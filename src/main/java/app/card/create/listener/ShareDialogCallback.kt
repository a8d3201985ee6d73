/*
 * Closes the quick-share dialog on the preview screen, then shares the video at the given URL to
 * the chosen scene through VideoShareHelper.
 */
package app.card.create.listener

import ai.cyvato.si_script.bean.share.ShareEnum
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog

import app.callback.VideoShareHelper

class ShareDialogCallback(private val activity: CardPreviewActivity) : QuickShareVideoDialog.ShareListener {
    override fun onShare(url: String?, scene: ShareEnum) {
        // 关闭分享弹窗
        activity.mQuickShareVideoDialog?.dismiss()
        // A null URL only closes the dialog.
        if (url != null) {
            VideoShareHelper.shareVideo(activity, url, scene, true)
        }
    }
}
