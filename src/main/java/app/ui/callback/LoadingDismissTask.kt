package app.ui.callback

/**
 * Dismisses the loading dialog of the owner's activity; every type (success, exception, failure) does the same.
 */
class LoadingDismissTask(private val type: Int, private val owner: PreviewCheckCallback) : Runnable {
    override fun run() {
        // Types outside 0..2 leave the loading dialog showing.
        when (type) { 0, 1, 2 -> owner.activity.loadingDialog.dismiss() }
    }
}
