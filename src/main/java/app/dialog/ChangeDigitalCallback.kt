/*
 * Handles the confirm dialog opened from ChangeDigitalDialog. Confirming closes it, shows the
 * first layout, hides the second and reports a removal with a null item to the scene callback.
 * Cancelling only closes it.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.dialog.ChangeDigitalDialog
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dialog.ConfirmDialog

class ChangeDigitalCallback(private val dialog: ChangeDigitalDialog) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm(name: String?, vararg list: Any?) {
        dialog.confirmDialog?.dismiss()
        dialog.findViewById<LinearLayout>(R.id.layout_change_digital1).visibility = View.VISIBLE
        dialog.findViewById<ConstraintLayout>(R.id.layout_change_digital2).visibility =
            View.GONE
        dialog.sceneCallback?.onItemRemoved(null)
    }

    override fun onCancel(name: String?, vararg list: Any?) {
        dialog.confirmDialog?.dismiss()
    }

}
