/*
 * Shows a ChangeDigitalDialog inside a DialogFragment so that the fragment manager runs its
 * lifecycle. The listener and item list given to the constructor go straight into the dialog built
 * in onCreateDialog. That method also stores the dialog in changeDigitalDialog so outside code can
 * reach it.
 */
package app.dialog

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean
import ai.cyvato.si_script.ui.dialog.ChangeDigitalDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.ArrayList

class ChangeDigitalDialogFragment(
    private val listener: ChangeDigitalListener,
    private val items: ArrayList<ChangeDigitalItemBean>?
) : DialogFragment() {

    /**
     * 更换数字人对话框
     */
    var changeDigitalDialog: ChangeDigitalDialog? = null

    /**
     * Each call builds a new dialog and replaces the stored reference. The `!!` reads the field
     * that was assigned on the line before.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()
        changeDigitalDialog = ChangeDigitalDialog(context, listener, items)
        return changeDigitalDialog!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Supplies what the dialog asks for: the selected index, the item cap and the hint text. It
     * also receives the dialog's item click, removal and scene-change events.
     */
    interface ChangeDigitalListener {

        fun getSelectedIndex(): Int

        fun getMaxCount(): Int

        fun getHint(): String?

        fun onItemClick(item: DigitalBean?)

        fun onItemRemoved(item: DigitalBean?)

        fun onItemChanged(item: DigitalBean?, sceneId: Int)

    }

}
