/*
 * When an ExchangeDialog exchange succeeds, the RechargeTimeFragment's current selection is
 * cleared.
 */
package app.digital.purchase

import ai.cyvato.si_script.ui.dialog.ExchangeDialog

internal class ExchangeDialogCallback(
    private val host: RechargeTimeFragment
) : ExchangeDialog.Callback() {
    override fun onSuccess() {
        host.clearSelection()
    }
}
