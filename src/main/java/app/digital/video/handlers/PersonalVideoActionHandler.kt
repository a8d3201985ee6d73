/*
 * Carries out the option picked in the more-options menu for a personal video, using dialogs and
 * state held by DigitalAndCaptureVideoFragment. The video comes from the first element of obj. The
 * fragment's menu dialog is closed in every case, and nothing else happens without a video.
 * Sharing and saving to the album pick the video URL and ask for storage permission. Deleting and
 * renaming reuse dialogs stored on the fragment with the video attached, and opening the PC editor
 * first fetches the base config through PcUrlCallback.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.Manifest
import app.callback.CommonConfigManager
import app.ui.beauty.MoreOptAdapter
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.RenameDialog

class PersonalVideoActionHandler(
    personalVideoInfoList: ArrayList<String>,
    private val fragment: DigitalAndCaptureVideoFragment
) : MoreOptAdapter.MoreOptListener {

    override fun onOptionSelected(content: String, obj: Array<Any?>) {
        var info: PersonalVideoInfo? = null
        if (obj.isNotEmpty() && obj[0] is PersonalVideoInfo) {
            info = obj[0] as PersonalVideoInfo
        }
        fragment.menuDialog?.dismiss()

        info?.let {
            when (content) {
                fragment.getString(R.string.tv_quick_share_video) -> {
                    // Videos of type 1 use their result URL instead of the synthesis URL
                    fragment.videoUrl = if (1 == it.videoType) it.resultUrl else it.synthesisUrl
                    // Nothing happens while a download is running or when the chosen URL is null.
                    // Sharing passes 1 here.
                    if (!fragment.downloading && fragment.videoUrl != null) {
                        fragment.askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
                    }
                }

                fragment.getString(R.string.tv_draft_delete) -> {
                    // The dialog gets its texts only when it is created. Later deletes just
                    // replace its args with the new video.
                    if (fragment.spareDialog == null) {
                        fragment.spareDialog = ConfirmDialog(fragment.mContext, DeleteVideoCallback(fragment), true).apply {
                            title = fragment.resources.getString(R.string.tv_recording_back_title)
                            setMessage(fragment.resources.getString(R.string.tv_del_video_tip))
                            cancelText = fragment.resources.getString(R.string.tv_fail_train_cancel)
                            confirmText = fragment.resources.getString(R.string.tv_confirm)
                            highlightConfirm = true
                        }
                    }
                    // Dismissed before the new args are set, then shown again for the latest
                    // video.
                    fragment.spareDialog?.dismiss()
                    fragment.spareDialog?.args = arrayOf<Any>(it)

                    if (fragment.spareDialog?.isShowing == false) {
                        fragment.spareDialog?.show()
                    }
                }

                fragment.getString(R.string.tv_save_to_album) -> {
                    // Uses the same URL choice as sharing: videoType 1 takes resultUrl, and any
                    // other value takes synthesisUrl. This path passes 0 where sharing passes 1.
                    fragment.videoUrl = if (1 == it.videoType) it.resultUrl else it.synthesisUrl
                    if (!fragment.downloading && fragment.videoUrl != null) {
                        fragment.askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
                    }
                }

                fragment.getString(R.string.tv_goto_pc_edit) -> {
                    // Handled asynchronously: PcUrlCallback receives the label and the video for
                    // use once the base config is fetched.
                    CommonConfigManager.getInstance().fetchBaseConfig(PcUrlCallback(fragment, content, it))
                }

                fragment.getString(R.string.tv_rename) -> {
                    // Rename uses the fragment's progressDialog field, which holds a RenameDialog
                    // here. It is created once but refilled with texts on every rename.
                    if (fragment.progressDialog == null) {
                        fragment.progressDialog = RenameDialog(fragment.mContext, RenameCallback(fragment))
                    }

                    fragment.progressDialog?.apply {
                        title = fragment.mContext.resources.getString(R.string.tv_draft_rename_title)
                        this.content = it.synthesisName
                        hint = fragment.mContext.resources.getString(R.string.tv_input_name)
                        cancelText = fragment.mContext.resources.getString(R.string.tv_draft_cancel)
                        confirmText = fragment.mContext.resources.getString(R.string.tv_draft_confirm)
                    }
                    // The video is attached after the texts, and the dialog is shown only if it is
                    // not already open, so an open dialog is refilled in place.
                    fragment.progressDialog?.extras = arrayOf<Any>(it)

                    if (fragment.progressDialog?.isShowing == false) {
                        fragment.progressDialog?.show()
                    }
                }
            }
        }
    }
}
