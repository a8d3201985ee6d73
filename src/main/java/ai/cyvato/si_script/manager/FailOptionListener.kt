/*
 * Handles the options menu for a failed video. It closes the manager's pendingDialog, then routes
 * the selected label to a retry, re-edit, PC-link or delete-confirmation path on the shared
 * DigitalVideoManager. The retry path shows the manager's LoadingDialog and reads a template id
 * from the bean's movJson. It then requests the theme details with a CardInfoCallback that
 * receives both the manager and the bean.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.MovJsonBean
import app.callback.CardInfoCallback
import app.callback.DigitalVideoManager
import app.callback.HttpClient
import app.dialog.LoadingDialog
import app.media.MediaUtil
import app.ui.beauty.MoreOptAdapter

// ── 失败包选项打开 ─────────────────────────────────────────────────────

class FailOptionListener(private val manager: DigitalVideoManager) : MoreOptAdapter.MoreOptListener {
    /**
     * Only the first element of objects is read, and it must be a PriteRixVideoBean.
     */
    override fun onOptionSelected(option: String?, objects: Array<Any?>?) {
        val pending = manager.pendingDialog
        pending?.dismiss()
        if (objects == null) return

        when (option) {
            manager.context.getString(R.string.tv_card_retry_commit) -> {
                val bean = objects[0] as PriteRixVideoBean
                // The dialog is created on first use and stored on the manager, so later retries
                // reuse the same instance.
                if (manager.loadingDialog == null) {
                    manager.loadingDialog = LoadingDialog(manager.context)
                }
                manager.loadingDialog?.show()
                // The id falls back to "0" when movJson is null, fails to parse, or has no
                // templateId. For example, a null movJson sends id=0 in the query.
                var templateId = "0"
                bean.movJson?.let {
                    try {
                        templateId = com.alibaba.fastjson.JSON.parseObject(it, MovJsonBean::class.java).templateId ?: "0"
                    } catch (e: Exception) { /* fallback */ }
                }
                HttpClient.getInstance().get(
                    "https://video.example/digital-api/robot/queryThemeDetailsById?id=$templateId&corpId=${MediaUtil.userInfo.corpId}",
                    CardInfoCallback(manager, bean)
                )
            }
            manager.context.getString(R.string.tv_edit_again) ->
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
