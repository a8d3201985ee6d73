package app.ui.callback

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity
import app.media.MediaUtil

/**
 * code == 0: HIGH2 packages go on with the FIGURE purchase, others finish via success(); else the message is shown.
 */
class PreviewResultTask(private val code: Int, private val message: String, private val owner: PreviewCheckVideoActivity) : Runnable {
    override fun run() {
        if (code == 0) {
            // makeDigitalBean must be set before a code 0 arrives, or this throws.
            val bean = owner.makeDigitalBean!!
            if (DigitalTypeEnum.getDigitalTypeEnum(bean.digitalPkg.packageLevel) == DigitalTypeEnum.HIGH2) {
                // Nothing happens if aldaTorManager is null; the figure part is done, the helper
                // offers the sound part next.
                owner.aldaTorManager?.finishCustom(HighDigitalCustomTypeEnum.FIGURE, false)
            } else {
                owner.success()
            }
        } else {
            MediaUtil.showToast(message)
        }
    }
}
