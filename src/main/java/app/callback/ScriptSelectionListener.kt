/*
 * Handles both buttons of the manager's buy dialog: each dismisses it, and confirm then starts
 * RechargeActivity from the manager's context with the jump extra set.
 */
package app.callback

import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.digital.GreenScene
import ai.cyvato.si_script.bean.tts.DuofenTtsChildBean
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import android.content.Intent
import app.ui.dialog.ConfirmDialog

/**
 * 剩余时长不足：去购买时长，或取消
 */
class ScriptSelectionListener(
    private val manager: RestTimeManager,
    private val childBean: DuofenTtsChildBean?,
    private val events: DigitalVideoEvents?,
    private val record: RecordScriptBean?,
    private val scene: GreenScene?
) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(tag: String?, vararg params: Any?) {
        // With a null buyDialog the dismiss is skipped and the recharge screen still opens.
        manager.buyDialog?.dismiss()
        // 2 opens the time page of the recharge screen.
        val intent = Intent(manager.context, RechargeActivity::class.java)
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_RECHARGE", 2)
        manager.context.startActivity(intent)
    }

    override fun onCancel(tag: String?, vararg params: Any?) {
        manager.buyDialog?.dismiss()
    }
}
