/*
 * Runnable that starts the activity's newest-version query whenever it is run.
 */
package app.setting.listener

import ai.cyvato.si_script.ui.activity.setting.AboutOurActivity

class VersionQueryTask(val activity: AboutOurActivity): Runnable {
    override fun run() {
        activity.queryNewestVersion()
    }
}
