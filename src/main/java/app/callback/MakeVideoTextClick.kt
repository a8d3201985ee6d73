/*
 * Closes the manager's dialog, then turns the picked option text into a storage permission request
 * through the listener, tagged GET_CONTENT_BY_LINK or GET_CONTENT_BY_VIDEO. Text matching neither
 * resource string, or a null listener, leaves only the dialog closed.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import app.ui.beauty.MoreOptAdapter

class MakeVideoTextClick(val manager: MakeDigitalVideoManager) : MoreOptAdapter.MoreOptListener {
    override fun onOptionSelected(option: String, data: Array<Any?>) {
        val dialog = manager.dialog
        dialog?.dismiss()
        if (option == manager.context.getString(R.string.tv_make_digital_video_get_text_by_link)) {
            manager.listener?.onAskPermission(
                MakeDigitalVideoManager.AskPermissionEnum.GET_CONTENT_BY_LINK,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            )
        } else if (option == manager.context.getString(R.string.tv_make_digital_video_get_text_by_video)) {
            manager.listener?.onAskPermission(
                MakeDigitalVideoManager.AskPermissionEnum.GET_CONTENT_BY_VIDEO,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            )
        }
    }
}
