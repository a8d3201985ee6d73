/*
 * On cancel, dismisses the fragment's select dialog if one is set.
 */
package app.digital.purchase

import app.ui.dialog.CategoryDialog

class PurchaseCancelAdapter(
    private val fragment: RechargeTimeFragment
) : CategoryDialog.CategoryDialogListener {
    override fun onCancel() {
        val dialog = fragment.selectDialog
        dialog?.dismiss()
    }
}
