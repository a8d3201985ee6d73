/*
 * When proxy details arrive with a partner QR code URL, posts work through
 * PartnerShareDialog.postToCloseButton. That work gives the URL to the listener's activity and
 * asks for write-storage permission with request code 2. Nothing happens without details, a URL or
 * a listener.
 */
package app.dialog

import ai.cyvato.si_script.bean.invite.ProxyDetailBean
import ai.cyvato.si_script.ui.dialog.PartnerShareDialog
import android.Manifest
import app.partner.listener.PartnerShareCallback

class PartnerShareCallback2(private val dialog: PartnerShareDialog) : PartnerShareDialog.ProxyDetailCallback {
    override fun onProxyDetail(detailBean: ProxyDetailBean?) {
        detailBean?.partnerQrCodeUrl?.let { note ->

            PartnerShareDialog.postToCloseButton(dialog) {
                val listener = dialog.listener
                if (listener != null) {
                    // Throws ClassCastException if the listener is any other type.
                    val activity = (listener as PartnerShareCallback).activity
                    activity.qrCodeUrl = note
                    activity.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
                }
            }
        }
    }
}
