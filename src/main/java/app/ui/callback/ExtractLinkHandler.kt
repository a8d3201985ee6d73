/*
 * Reacts to the recognizer's init message: code 0 switches the activity to text mode; any other
 * code posts an error toast and may call initFlash again to retry.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.asr.FileTransRecognizer

/**
 * Message with what == 10001:
 *  - arg1 = return code; 0 -> textMode=true; 240005 -> toast(tv_asr_init_param_error);
 *    else -> toast(tv_asr_init_error)
 *  - if(!textMode && pendingCount++ < 3) fileTransProvider?.initFlash()
 */
class ExtractLinkHandler(val activity: ExtractFromLinkDialogActivity, looper: Looper) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            FileTransRecognizer.MSG_INIT -> {
                when (msg.arg1) {
                    0 -> activity.textMode = true
                    // AsrErrorToast gets this handler as its payload and casts it back to reach
                    // the activity.
                    240005 -> post(AsrErrorToast(0, this))
                    else -> post(AsrErrorToast(1, this))
                }
                if (!activity.textMode)
                    // The post-increment compares the old value, so counts 0, 1 and 2 retry and 3
                    // stops. The count rises on every failed init, and once textMode is true it
                    // stays true, so later failures do not retry.
                    if (activity.pendingCount++ < 3) activity.fileTransProvider?.initFlash()
            }
        }
    }
}
