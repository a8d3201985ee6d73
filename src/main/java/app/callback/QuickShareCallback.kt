/*
 * Share listener for the quick-share dialog: it closes the holder's dialog if one is set, then
 * shares the video at videoPath through VideoShareHelper with the chosen ShareEnum.
 */
package app.callback

import ai.cyvato.si_script.bean.share.ShareEnum
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import android.app.Activity

class QuickShareCallback(
    private val holder: DigitalVideoManager,
    private val activity: Activity,
    private val videoPath: String
) : QuickShareVideoDialog.ShareListener {
    override fun onShare(text: String?, shareEnum: ShareEnum) {
        if (holder.quickShareDialog != null) {
            holder.quickShareDialog!!.dismiss()
        }
        VideoShareHelper.shareVideo(activity, videoPath, shareEnum, true)
    }
}
