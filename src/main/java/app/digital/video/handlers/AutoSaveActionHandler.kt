/*
 * Carries out the option picked in the more-options menu for an auto-saved video, reading and
 * writing state held by DigitalAndCaptureVideoFragment. The video is taken from the first element
 * of obj. The fragment's loading dialog is dismissed in every case, and without a video nothing
 * else happens. Sharing stores the video path and asks for storage permission. Renaming and
 * deleting reuse one dialog of each kind stored on the fragment, attach the video to it and show
 * it.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.AutoSaveVideo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.Manifest
import app.ui.beauty.MoreOptAdapter
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.RenameDialog

class AutoSaveActionHandler(private val fragment: DigitalAndCaptureVideoFragment) : MoreOptAdapter.MoreOptListener {
    override fun onOptionSelected(content: String, obj: Array<Any?>) {
        var video: AutoSaveVideo? = null
        if (obj.isNotEmpty() && obj[0] is AutoSaveVideo) {
            video = obj[0] as AutoSaveVideo
        }

        // Dismissed before the video check, so an item without an AutoSaveVideo still closes it.
        fragment.loadingDialog?.dismiss()

        if (video != null) {
            // Matched against localized labels, so content must equal the string the menu showed.
            // Any other label does nothing.
            when (content) {
                fragment.getString(R.string.tv_quick_share_video) -> {
                    fragment.videoUrl = video.path
                    // Skipped while a download is running or when the video has no path. This path
                    // passes 2, where PersonalVideoActionHandler passes 1 for sharing and 0 for
                    // saving to the album.
                    if (!fragment.downloading && fragment.videoUrl != null) {
                        fragment.askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 2)
                    }
                }
                fragment.getString(R.string.tv_rename) -> {
                    // Created once with its listener and reused after that. Each use carries its
                    // video in extras.
                    if (fragment.tipDialog == null) {
                        fragment.tipDialog = RenameDialog(fragment.mContext, RenameDialogListener(fragment))
                    }
                    // Dismissed before it is refilled, so it reopens with the newly chosen video's
                    // name.
                    fragment.tipDialog?.dismiss()
                    fragment.tipDialog?.extras = arrayOf<Any>(video)
                    fragment.tipDialog?.apply {
                        title = fragment.getString(R.string.tv_draft_rename_title)
                        this.content = video.name
                        hint = fragment.getString(R.string.tv_input_name)
                        cancelText = fragment.getString(R.string.tv_cancel)
                        confirmText = fragment.getString(R.string.tv_confirm)
                    }
                    if (fragment.tipDialog?.isShowing == false) {
                        fragment.tipDialog?.show()
                    }
                }
                fragment.getString(R.string.tv_delete) -> {
                    // Follows the same reuse pattern as the rename dialog, with the video held in
                    // args.
                    if (fragment.confirmDialog == null) {
                        fragment.confirmDialog = ConfirmDialog(fragment.mContext, DeleteConfirmListener(fragment), true)
                    }
                    fragment.confirmDialog?.dismiss()
                    fragment.confirmDialog?.args = arrayOf<Any>(video)
                    fragment.confirmDialog?.apply {
                        title = fragment.getString(R.string.tv_recording_back_title)
                        setMessage(fragment.getString(R.string.tv_del_video_tip))
                        cancelText = fragment.getString(R.string.tv_cancel)
                        confirmText = fragment.getString(R.string.tv_delete)
                        highlightConfirm = true
                    }
                    if (fragment.confirmDialog?.isShowing == false) {
                        fragment.confirmDialog?.show()
                    }
                }
            }
        }
    }
}
