/*
 * Handles the options menu for a finished video. It closes the manager's tipDialog and, for a
 * label that matches one of its string resources, acts on the PriteRixVideoBean at objects[0]. The
 * share and face-save labels are forwarded to the manager's listener, and rename fills in the
 * shared RenameDialog. Copy-and-create opens VideoModelMakeActivity in COPY mode, and the
 * remaining labels call the manager's PC-link, edit or delete-confirmation methods.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import android.content.Intent
import app.callback.DigitalVideoManager
import app.callback.RenameVideoListener
import app.ui.beauty.MoreOptAdapter
import app.ui.dialog.RenameDialog

// ── 成功项选项弹窗 ───────────────────────────────────────────────────

class SuccessOptionListener(private val manager: DigitalVideoManager) : MoreOptAdapter.MoreOptListener {
    override fun onOptionSelected(option: String?, objects: Array<Any?>?) {
        manager.tipDialog?.dismiss()
        if (objects == null) return
        when (option) {
            manager.context.getString(R.string.tv_quick_share_video) ->
                manager.listener?.onEdit(objects[0] as PriteRixVideoBean)

            manager.context.getString(R.string.tv_change_face_save) ->
                manager.listener?.onDelete(objects[0] as PriteRixVideoBean)

            manager.context.getString(R.string.tv_rename) -> {
                val priteRixVideoBean = objects[0] as PriteRixVideoBean

                // The RenameDialog is built once with a RenameVideoListener over this manager and
                // kept on the manager, so every rename reuses it. It is dismissed before its
                // extras, title and texts are replaced for the current bean.
                if (manager.inputDialog == null) {
                    manager.inputDialog = RenameDialog(manager.context, RenameVideoListener(manager))
                }
                manager.inputDialog?.dismiss()
                // The bean travels with the dialog in extras, and the current video name is
                // prefilled as the input text.
                manager.inputDialog?.extras = arrayOf<Any>(priteRixVideoBean)
                manager.inputDialog?.title = manager.context.getString(R.string.tv_draft_rename_title)
                manager.inputDialog?.content = priteRixVideoBean.videoName
                manager.inputDialog?.hint = manager.context.getString(R.string.tv_input_name2)
                manager.inputDialog?.cancelText = manager.context.getString(R.string.tv_cancel)
                manager.inputDialog?.confirmText = manager.context.getString(R.string.tv_confirm)

                // Show is called only when the dialog is not already visible. If inputDialog were
                // null, the comparison yields false and nothing is shown.
                if (manager.inputDialog?.isShowing == false) {
                    manager.inputDialog?.show()
                }
            }
            manager.context.getString(R.string.tv_copy_and_create) -> {
                val priteRixVideoBean = objects[0] as PriteRixVideoBean
                val context = manager.context
                val intent = Intent(context, VideoModelMakeActivity::class.java)
                // The COPY mode and the source bean travel together in one ActivityBean extra
                // under the key INTENT_KEY_ACTIVITY_BEAN, so the receiving activity must read that
                // same key.
                val activityBean = ActivityBean()
                activityBean.mVideoModelType = ActivityBean.MakeVideoModelEnum.COPY
                activityBean.mVideoModelVideoBean = priteRixVideoBean
                intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", activityBean)
                context.startActivity(intent)
            }
            manager.context.getString(R.string.tv_goto_pc_edit) ->
                manager.requestPcUrl()

            manager.context.getString(R.string.tv_card_video_edit_card) ->
                manager.startEdit(objects[0] as PriteRixVideoBean)

            manager.context.getString(R.string.tv_delete) ->
                manager.confirmDelete(
                    { manager.listener?.onAction() },
                    listOf(objects[0] as PriteRixVideoBean)
                )
            manager.context.getString(R.string.tv_cancel) -> { /* do nothing */ }
        }
    }
}
