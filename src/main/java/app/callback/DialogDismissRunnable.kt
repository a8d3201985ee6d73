/*
 * Runnable that dismisses the util's loading dialog when it runs.
 */
package app.callback

import ai.cyvato.si_script.manager.DigitalFragmentUtil

class DialogDismissRunnable(private val util: DigitalFragmentUtil) : Runnable {
    override fun run() {
        util.loadingDialog.dismiss()
    }
}
