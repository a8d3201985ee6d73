package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity

/**
 * Dismisses the loading dialog of the owner's activity; every type (success, exception, failure) does the same.
 */
class LoadingDismissTask(private val type: Int, private val owner: PreviewCheckVideoActivity) : Runnable {
    override fun run() {
        // Types outside 0..2 leave the loading dialog showing.
        when (type) { 0, 1, 2 -> owner.loadingDialog.dismiss() }
    }
}
