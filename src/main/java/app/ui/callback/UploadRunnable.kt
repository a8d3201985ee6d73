/*
 * A Runnable that calls the owner's uploadToOss each time it runs.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity

class UploadRunnable(private val owner: PreviewCheckVideoActivity) : Runnable {
    override fun run() {
        owner.uploadToOss()
    }
}
