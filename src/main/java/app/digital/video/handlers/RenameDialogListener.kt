/*
 * Handles the rename dialog. An empty name shows a hint and keeps the dialog open, while a
 * non-empty one closes it and runs RenameVideoRunnable on the UI thread for the AutoSaveVideo
 * passed as the first extra argument.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.AutoSaveVideo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.text.TextUtils
import app.media.MediaUtil
import app.ui.dialog.RenameDialog

/**
 * 重命名准备函数
 */
internal class RenameDialogListener(private val fragment: DigitalAndCaptureVideoFragment) : RenameDialog.InputDialogListener {

    override fun onConfirm(content: String, vararg objects: Any?) {
        // TextUtils.isEmpty rejects only null and "", so a name made of spaces is accepted.
        if (TextUtils.isEmpty(content)) {
            MediaUtil.showToast(fragment.getString(R.string.tip_rename))
        } else {
            fragment.tipDialog?.dismiss()
            if (objects == null || objects.isEmpty() || objects[0] !is AutoSaveVideo) {
                return
            }
            // A null id on the video throws here.
            val id = (objects[0] as AutoSaveVideo).id!!
            val renameRunnable = RenameVideoRunnable(fragment, id, content)
            if (fragment.isAdded) {
                fragment.requireActivity().runOnUiThread(renameRunnable)
            }
        }
    }

    override fun onCancel(content: String?, vararg objects: Any?) {
        fragment.tipDialog?.dismiss()
    }
}
