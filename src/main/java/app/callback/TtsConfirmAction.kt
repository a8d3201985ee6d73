/*
 * Handles both buttons of the manager's purchase dialog for a text-to-speech estimate: each closes
 * it, and confirm passes the record, TTS child and scene to events.commit.
 */
package app.callback

import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.digital.GreenScene
import ai.cyvato.si_script.bean.tts.DuofenTtsChildBean
import app.ui.dialog.ConfirmDialog

/**
 * 确认预估时长后提交文本合成
 */
class TtsConfirmAction(
    private val manager: RestTimeManager,
    private val childBean: DuofenTtsChildBean?,
    private val events: DigitalVideoEvents?,
    private val record: RecordScriptBean?,
    private val scene: GreenScene?
) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm(tag: String?, vararg params: Any?) {
        manager.purchaseDialog?.dismiss()
        // Without a record there is nothing to submit.
        if (record != null) {
            // With null events nothing is committed and nothing is shown; childBean and scene may
            // be null.
            events?.commit(record, childBean, scene)
        }
    }

    override fun onCancel(tag: String?, vararg params: Any?) {
        manager.purchaseDialog?.dismiss()
    }
}
