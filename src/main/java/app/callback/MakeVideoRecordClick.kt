/*
 * Routes a pick from the record options list after closing the manager's popup, matching the
 * option against localized resource strings. Online recording asks the listener for storage and
 * audio permissions, and recording from an audio file asks for storage only. Recording by script
 * starts at once with no permission request.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import app.ui.beauty.MoreOptAdapter

class MakeVideoRecordClick(val manager: MakeDigitalVideoManager) : MoreOptAdapter.MoreOptListener {
    override fun onOptionSelected(option: String, data: Array<Any?>) {
        manager.popup?.dismiss()
        // Matching is by displayed text, so an option equal to none of the three strings only
        // closes the popup.
        if (option == manager.context.getString(R.string.tv_make_digital_video_record_online)) {
            manager.listener?.onAskPermission(
                MakeDigitalVideoManager.AskPermissionEnum.RECORD_ONLINE,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
            )
        } else if (option == manager.context.getString(R.string.tv_make_digital_video_record_by_script)) {
            manager.startRecordByScript(false, true)
        } else if (option == manager.context.getString(R.string.tv_make_digital_video_record_by_audio_file)) {
            manager.listener?.onAskPermission(
                MakeDigitalVideoManager.AskPermissionEnum.RECORD_BY_AUDIO_FILE,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            )
        }
    }
}
