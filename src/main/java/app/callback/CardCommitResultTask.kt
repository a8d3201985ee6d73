/*
 * Runs one step of a card commit result on the host's handler. Kind 0 toasts success and calls the
 * host listener's onAction if one is set, kind 1 dismisses the loading dialog if one exists, and
 * any other kind throws.
 */
package app.callback

import ai.cyvato.si_script.R
import app.media.MediaUtil

class CardCommitResultTask(private val kind: Int, private val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                MediaUtil.showToast((payload as CardCommitCallback).host.context!!.getString(R.string.tip_card_commit_success))
                val listener = payload.host.listener
                if (listener != null) listener.onAction()
            }
            1 -> if ((payload as CardCommitCallback).host.loadingDialog != null) payload.host.loadingDialog!!.dismiss()
            else -> throw NullPointerException()
        }
    }
}
