package app.digital.handler

import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity

class MakeVideoRunnable(val activity: UseDigitalMakeVideoActivity) : Runnable {
    /**
     * Wraps make() so it can be handed around as a Runnable.
     */
    override fun run() {
        activity.make()
    }
}
