/*
 * Handles the store fragment's recharge dialog. Either button dismisses rechargeDialog if it
 * exists, and confirm also looks up the digital whose id comes as the first extra.
 */
package app.digital.change

import ai.cyvato.si_script.ui.fragment.digital.ChangeStoreDigitalFragment
import app.ui.dialog.ConfirmDialog

class StoreDialogCallback(val fragment: ChangeStoreDigitalFragment) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(tag: String?, vararg extras: Any?) {
        if (fragment.rechargeDialog != null) {
            fragment.rechargeDialog!!.dismiss()
        }
        // When the first extra is missing or is not an Int, confirm only closes the dialog.
        if (extras.size > 0 && extras[0] != null && extras[0] is Int) {
            fragment.findOrFetchDigital(extras[0] as Int, true)
        }
    }

    override fun onCancel(tag: String?, vararg extras: Any?) {
        if (fragment.rechargeDialog != null) {
            fragment.rechargeDialog!!.dismiss()
        }
    }
}
