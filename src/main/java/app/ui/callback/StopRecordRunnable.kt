/*
 * A Runnable that only refreshes the record dialog's view state when it runs.
 */
package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.RecordAudioDialogActivity

class StopRecordRunnable(private val activity: RecordAudioDialogActivity) : Runnable {
    override fun run() {
        activity.updateViewState()
    }
}
