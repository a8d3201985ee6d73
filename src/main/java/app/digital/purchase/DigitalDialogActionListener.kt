package app.digital.purchase

import app.ui.dialog.CategoryDialog

/**
 * Cancel on the digital-human picker of the time recharge page closes the picker.
 */
class DigitalDialogActionListener(private val fragment: RechargeTimeFragment) : CategoryDialog.CategoryDialogListener {
    override fun onCancel() {
        fragment.selectDialog?.dismiss()
    }
}
