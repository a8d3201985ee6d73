/*
 * Reacts to a choice from the edit options menu. It closes the manager's confirmDialog, then
 * routes the chosen label to the manager's edit, PC-link or delete-confirmation call, passing
 * along the PriteRixVideoBean from objects.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import app.callback.DigitalVideoManager
import app.ui.beauty.MoreOptAdapter

// ── 编辑选项打开 ────────────────────────────────────────────────────────

class EditOptionListener(private val manager: DigitalVideoManager) : MoreOptAdapter.MoreOptListener {
    override fun onOptionSelected(option: String?, objects: Array<Any?>?) {
        manager.confirmDialog?.dismiss()
        // The dialog is closed even when objects is null. Labels are matched against localized
        // string resources, so an option that matches none of them does nothing.
        if (objects == null) return
        when (option) {
            manager.context.getString(R.string.tv_go_to_edit) ->
                manager.startEdit(objects[0] as PriteRixVideoBean)
            manager.context.getString(R.string.tv_goto_pc_edit) ->
                manager.requestPcUrl()
            manager.context.getString(R.string.tv_delete) ->
                manager.confirmDelete(
                    { manager.listener?.onAction() },
                    listOf(objects[0] as PriteRixVideoBean)
                )
            manager.context.getString(R.string.tv_cancel) -> { /* do nothing */ }
        }
    }
}
