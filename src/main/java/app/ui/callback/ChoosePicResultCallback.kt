/*
 * Sends the tapped media item back to whoever started the picking activity, then closes the
 * activity.
 */
package app.ui.callback

import ai.cyvato.si_script.bean.common.MediaInfo
import ai.cyvato.si_script.ui.activity.common.ChoosePicAndVideoActivity
import android.app.Activity
import android.content.Intent
import app.ui.beauty.MediaAdapter

/** onMediaSelected -> setResult(INTENT_KEY_LOCAL_PIC_AND_VIDEO_INFO) + finish */
class ChoosePicResultCallback(val activity: ChoosePicAndVideoActivity) : MediaAdapter.MediaSelectListener {
    override fun onMediaSelected(mediaInfo: MediaInfo?, selectedMedias: Array<Any?>?) {
        // The caller must read the key INTENT_KEY_LOCAL_PIC_AND_VIDEO_INFO; selectedMedias is
        // ignored and mediaInfo is passed as given.
        val it = Intent(); it.putExtra("INTENT_KEY_LOCAL_PIC_AND_VIDEO_INFO", mediaInfo)
        // setResult comes before finish so the result reaches the caller.
        activity.setResult(Activity.RESULT_OK, it); activity.finish()
    }
}
