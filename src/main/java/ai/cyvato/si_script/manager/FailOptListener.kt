/*
 * Handles the option picked from the sheet for a failed video. It closes the manager's
 * batchCallback sheet, matches opt against localized string resources and acts on the
 * PriteRixVideoBean at args[0]. Retry shows a loading dialog and requests theme details by
 * template id, with BuyCardCallback receiving the manager and the bean. Edit opens
 * CardCreateActivity, while PC edit and delete go through PriteRixManager.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.MovJsonBean
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity
import app.callback.BuyCardCallback
import app.callback.PriteRixManager
import app.callback.HttpClient
import app.dialog.LoadingDialog
import app.ui.beauty.MoreOptAdapter
import app.json.JsonParser
import app.media.MediaUtil

class FailOptListener(private val manager: PriteRixManager) : MoreOptAdapter.MoreOptListener {
    override fun onOptionSelected(opt: String?, args: Array<Any>?) {
        // The sheet is dismissed before the args check, so it closes even when args is null or opt
        // matches no label.
        manager.batchCallback?.dismiss()
        args?.let {
            when (opt) {
                manager.context.getString(R.string.tv_card_retry_commit) -> {//重新提交
                    val videoBean = it[0] as PriteRixVideoBean
                    // The loading dialog is created once and kept on the manager, so later retries
                    // reuse it.
                    if (manager.loadingDialog == null) {
                        manager.loadingDialog = LoadingDialog(manager.context)
                    }
                    manager.loadingDialog?.show()
                    // 需要使用templateId,再去获取详情
                    var templateId = "0"
                    videoBean.movJson?.let {
                        try {
                            val movBean = JsonParser.parse(it, MovJsonBean::class.java)
                            templateId = movBean.templateId ?: "0"
                        } catch (e: Exception) {
                            // 解析失败时使用默认值
                        }
                    }
                    HttpClient.getInstance().get("https://api.example/digital-api/robot/queryThemeDetailsById?id=${templateId}&corpId=${MediaUtil.getUserInfo().corpId}",
                        BuyCardCallback(manager, videoBean)
                    )
                }

                manager.context.getString(R.string.tv_edit_again) -> {//再次编辑
                    val videoBean = it[0] as PriteRixVideoBean
                    CardCreateActivity.edit(manager.context, videoBean)
                }

                manager.context.getString(R.string.tv_goto_pc_edit) -> {//前往PC端编辑
                    PriteRixManager.loadPcUrl(manager)
                }

                manager.context.getString(R.string.tv_delete) -> {//删除
                    // The delete confirmation gets a one-item list, and its completion lambda
                    // tells the listener through onComplete.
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
