/*
 * Receives video actions for VideoModelFragment2. A general action refreshes the list and scrolls
 * to the top, while edit and delete first record the video and then ask for storage read
 * permission.
 */
package app.card.videomodel

import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import android.Manifest
import app.callback.DigitalVideoManager.VideoActionListener

class StoragePermissionHandler(private val host: VideoModelFragment2) : VideoActionListener {

    override fun onAction() {
        VideoModelFragment2.runIfAdded(host) {
            host.refreshAndScrollTop()
        }
    }

    /**
     * The video is saved on the host before the request because askPermissions receives only the
     * permission array and a request code. Code 1 marks edit and code 0 marks delete.
     */
    override fun onEdit(cardVideo: PriteRixVideoBean?) {
        host.currentVideo = cardVideo
        host.askPermissions(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            1
        )
    }

    override fun onDelete(cardVideo: PriteRixVideoBean?) {
        host.currentVideo = cardVideo
        host.askPermissions(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            0
        )
    }
}
