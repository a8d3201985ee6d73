/*
 * Handles the option picked for a finished video. It closes manager.videoCallback and matches opt
 * against localized labels to act on the PriteRixVideoBean at args[0]. Quick share calls
 * listener.onDelete and the change-face save option calls listener.onView. Rename fills in and
 * shows the manager's shared RenameDialog, whose RenameDialogListener is bound to the manager.
 * Copy and edit open CardCreateActivity, and PC edit and delete go through PriteRixManager.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity
import app.callback.PriteRixManager
import app.callback.RenameDialogListener
import app.ui.beauty.MoreOptAdapter
import app.ui.dialog.RenameDialog

class SuccessOptListener(private val manager: PriteRixManager) : MoreOptAdapter.MoreOptListener {
    override fun onOptionSelected(opt: String?, args: Array<Any>?) {
        manager.videoCallback?.dismiss()
        args?.let {
            // Labels are compared as plain strings in the current locale, so a null or unknown opt
            // falls to else and does nothing.
            when (opt) {
                manager.context.getString(R.string.tv_quick_share_video) -> {//快速分享视频
                    manager.listener?.onDelete(it[0] as PriteRixVideoBean)
                }

                manager.context.getString(R.string.tv_change_face_save) -> {
                    manager.listener?.onView(it[0] as PriteRixVideoBean)
                }

                manager.context.getString(R.string.tv_rename) -> {//重命名视频
                    val videoBean = it[0] as PriteRixVideoBean
                    // The dialog is created once and cached in shareTip, and later renames reuse
                    // it.
                    if (manager.shareTip == null) {
                        manager.shareTip = RenameDialog(manager.context, RenameDialogListener(manager))
                    }
                    // Dismissing first closes a dialog that is still open for an earlier video, so
                    // the show below opens it again with the new contents.
                    manager.shareTip?.dismiss()
                    // extras is replaced on every rename, so the dialog always refers to the video
                    // chosen now.
                    manager.shareTip?.extras = arrayOf<Any>(videoBean)
                    manager.shareTip?.let { dialog ->
                        dialog.title = manager.context.getString(R.string.tv_draft_rename_title)
                        // The input starts out filled with the video's current name.
                        dialog.content = videoBean.videoName
                        dialog.hint = manager.context.getString(R.string.tv_input_name2)
                        dialog.cancelText = manager.context.getString(R.string.tv_cancel)
                        dialog.confirmText = manager.context.getString(R.string.tv_confirm)
                    }
                    manager.shareTip?.let { dialog ->
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    }
                }

                manager.context.getString(R.string.tv_copy_and_create) -> {//复制并新建
                    val videoBean = it[0] as PriteRixVideoBean
                    CardCreateActivity.copy(manager.context, videoBean)
                }

                manager.context.getString(R.string.tv_goto_pc_edit) -> {//前往PC端编辑
                    PriteRixManager.loadPcUrl(manager)
                }

                manager.context.getString(R.string.tv_card_video_edit_card) -> {//编辑数字卡
                    val videoBean = it[0] as PriteRixVideoBean
                    CardCreateActivity.edit(manager.context, videoBean)
                }

                manager.context.getString(R.string.tv_delete) -> {//删除
                    manager.showDeleteConfirm({
                        manager.listener?.onComplete()
                    }, listOf(it[0] as PriteRixVideoBean))
                }

                manager.context.getString(R.string.tv_cancel) -> {//取消

                }
                else -> {}
            }
        }
    }
}
