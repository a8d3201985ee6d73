/*
 * Passes the exchange dialog's result array on to the buy dialog's listener as spread varargs, and
 * does nothing when that listener is null.
 */
package app.dialog

import ai.cyvato.si_script.ui.dialog.BuyCardTimeDialog
import ai.cyvato.si_script.ui.dialog.ExchangeCardTimeDialog

internal class BuyCardTimeDialogListener(
    private val dialog: BuyCardTimeDialog
) : ExchangeCardTimeDialog.ExchangeCallback {
    override fun onResult(extra: Array<Any>) {
        dialog.listener?.onResult(*extra)
    }
}
