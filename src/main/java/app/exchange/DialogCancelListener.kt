/*
 * Closes the fragment's category dialog on cancel and leaves the current category selection
 * unchanged.
 */
package app.exchange

import app.ui.dialog.CategoryDialog

class DialogCancelListener(private val owner: ExchangeFragment) : CategoryDialog.CategoryDialogListener {
    override fun onCancel() {
        if (owner.categoryDialog != null) {
            owner.categoryDialog!!.dismiss()
        }
    }
}
