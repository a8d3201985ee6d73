/*
 * Receives the partner detail for a PartnerShareDialog. When the detail carries a share link, it
 * closes the dialog, copies the link to the system clipboard as plain text and confirms with a
 * toast.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.invite.ProxyDetailBean
import ai.cyvato.si_script.ui.dialog.PartnerShareDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.media.MediaUtil

/**
 * Purpose: 回调
 */
class CopyShareLinkCallback(private val dialog: PartnerShareDialog) : PartnerShareDialog.ProxyDetailCallback {
    override fun onProxyDetail(bean: ProxyDetailBean?) {
        // A null bean or a null link does nothing, so the dialog stays open.
        bean?.partnerShareLink?.let {
            dialog.dismiss()
            val toastMsg = dialog.mContext.getString(R.string.tv_kol_copy_share_link_toast)
            Log.d(dialog.tag, "copyContentToClipboard: $it")
            val clipboardManager = dialog.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", it))
            MediaUtil.showToast(toastMsg)
        }
    }
}
