/*
 * Passes the manager's delete, view and completion events to MyCardVideoFragment. Delete and view
 * store the video and then request storage read permission, with request codes 1 and 0. Completion
 * refreshes the list from the top.
 */
package app.card.market

import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import android.Manifest
import app.callback.PriteRixManager

class CardVideoPermissionListener(private val manager: MyCardVideoFragment) :
    PriteRixManager
    .PriteRixListener {
    override fun onDelete(cardVideo: PriteRixVideoBean) {
        manager.currentVideo = cardVideo
        manager.askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
    }

    override fun onComplete() {
        MyCardVideoFragment.runOnUiThreadIfAdded(manager) {
            manager.refreshFromTop()
        }
    }

    override fun onView(cardVideo: PriteRixVideoBean) {
        manager.currentVideo = cardVideo
        manager.askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
    }
}
