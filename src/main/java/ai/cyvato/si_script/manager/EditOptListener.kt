package ai.cyvato.si_script.manager

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity
import app.callback.PriteRixManager
import app.ui.beauty.MoreOptAdapter

class EditOptListener (private val manager: PriteRixManager) : MoreOptAdapter.MoreOptListener {
    /**
     * The options popup is dismissed for every option. If args is null, nothing else happens.
     */
    override fun onOptionSelected(opt: String?, args: Array<Any>?) {
        manager.cancelCallback?.dismiss()
        args?.let {
            // Options are matched by their localized label, so opt must equal the resource text in
            // the current locale. Edit and delete require a PriteRixVideoBean at args[0].
            when (opt) {
                manager.context.getString(R.string.tv_go_to_edit) -> {//继续编辑
                    val videoBean = it[0] as PriteRixVideoBean
                    CardCreateActivity.edit(manager.context, videoBean)
                }

                manager.context.getString(R.string.tv_goto_pc_edit) -> {//前往PC端编辑
                    PriteRixManager.loadPcUrl(manager)
                }

                manager.context.getString(R.string.tv_delete) -> {//删除
                    manager.showDeleteConfirm({
                        manager.listener?.onComplete()
                    }, listOf(it[0] as PriteRixVideoBean))
                }

                manager.context.getString(R.string.tv_cancel) -> {//取消

                }
            }
        }
    }
}
