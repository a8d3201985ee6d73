/*
 * Dismisses the activity's loading dialog; types 0, 1 and 2 all dismiss alike, and any other type
 * throws.
 */
package app.digital.handler

import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity

class DismissDialogRunnable(val type: Int, val activity: UseDigitalMakeVideoActivity) : Runnable {

    override fun run() {
        if (type != 0 && type != 1 && type != 2) {
            throw NullPointerException()
        }

        activity.loadingDialog().dismiss()
    }

}
