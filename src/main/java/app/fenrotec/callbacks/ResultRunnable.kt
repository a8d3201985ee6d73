package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import app.media.MediaUtil

/**
 * type decides what data holds: for 0 it is the FenroTecVideoActivity, for 1 a message string or
 * null.
 */
class ResultRunnable(
    private val type: Int,
    private val data: Any?
) : Runnable {

    override fun run() {
        // Any type other than 0 or 1 throws NullPointerException.
        when (type) {
            0 -> {
                // Initialize UI components and start video
                val activity = data as FenroTecVideoActivity
                // The QR code is set before the video opens.
                activity.setWxQrcode()
                activity.openVideo()
            }
            1 -> {
                // Show error message to the user
                MediaUtil.showToast(data as String?)
            }
            else -> {
                // Any other type is invalid
                throw NullPointerException()
            }
        }
    }
}
