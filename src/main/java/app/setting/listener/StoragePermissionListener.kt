/*
 * When the upgrade dialog is confirmed, requests write-external-storage permission with request
 * code 10. Dismissing the dialog does nothing.
 */
package app.setting.listener

import ai.cyvato.si_script.ui.activity.setting.AboutOurActivity
import android.Manifest
import app.dialog.UpgradeDialog

class StoragePermissionListener(val activity: AboutOurActivity):
        UpgradeDialog.UpgradeListener {
    override fun onConfirm() {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.requestPermission(permissions, 10)
    }

    override fun onDismiss() {}
}
