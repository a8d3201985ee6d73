/*
 * Shows the image-save result as a toast. It picks the success text when a media uri was returned
 * and the failure text when the uri is null.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import android.net.Uri
import app.media.MediaUtil

class SaveImageResultRunnable(
    private val owner: SaveBitmapTarget,
    private val uri: Uri?
) : Runnable {
    override fun run() {
        MediaUtil.showToast(
            if (uri != null) {
                owner.activity.resources.getString(R.string.tv_guide_video_save_pic_success)
            } else {
                owner.activity.resources.getString(R.string.tv_guide_video_save_pic_fail)
            }
        )
    }
}
