/*
 * Runs one purchase outcome on the manager's handler, chosen by kind. Kind 0 toasts success and
 * notifies the manager's listener, 1 toasts the given message, 2 dismisses the loading dialog, and
 * any other kind throws.
 */
package app.callback

import ai.cyvato.si_script.R
import app.media.MediaUtil

class BuyCardResultTask(private val kind: Int, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                MediaUtil.showToast((payload as BuyCardCallback2).manager.context!!.getString(R.string.tv_recharge_success))
                val manager = payload.manager
                // When args is null, an empty array is spread instead, so onResult is called with
                // no arguments.
                if (manager.listener != null) manager.listener!!.onResult(*(manager.args ?: arrayOf()))
            }
            1 -> MediaUtil.showToast(payload as String?)
            2 -> (payload as BuyCardCallback2).manager.loadingDialog.dismiss()
            else -> throw NullPointerException()
        }
    }
}
