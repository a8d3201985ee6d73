/*
 * A runnable that, when run, asks the activity to query the script whose id was given at
 * construction.
 */
package app.digital.handler

import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity

/**
 * 查询脚本任务处理器
 */
class QueryScriptTask(private val scriptId: Int, private val activity: UseDigitalMakeVideoActivity) : Runnable {
    override fun run() {
        activity.queryScript(scriptId)
    }
}
