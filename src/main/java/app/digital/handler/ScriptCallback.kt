/*
 * Takes results from TorreVioUtil for the activity. A request to buy time hands its runnable to
 * runRecordTask, and a successful rename updates the stored title and the title view.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.callback.TorreVioUtil

/**
 * 脚本管理回调
 */
class ScriptCallback(private val activity: UseDigitalMakeVideoActivity) : TorreVioUtil.TorreVioListener {
    override fun onBuyTime(recordScriptBean: RecordScriptBean, runnable: Runnable?) {
        // The bean argument is not used. Only the runnable, which may be null, is passed on.
        activity.runRecordTask(runnable)
    }

    override fun onResult(success: Boolean, name: String) {
        // When success is false, nothing changes.
        if (success) {
            // An empty name keeps the current title.
            if (TextUtils.isEmpty(name)) {
                return
            }
            activity.titleName = name
            (activity.findViewById<View>(R.id.tv_title) as TextView).text = activity.titleName
        }
    }

    override fun onCancel() {

    }
}
